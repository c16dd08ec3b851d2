/*
 * Stand-in for an interstitial ad service's ad request (an ad service, not rebuilt).
 */
package unnamed;

public final class AdRequestSpec {
    AdRequestSpec() {
    }

    public static final class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
