/*
 * Stand-in for a banner ad service's ad request (an ad service, not rebuilt).
 */
package unnamed;

public final class eo {
    eo() {
    }

    /** The request's builder. */
    public static final class a {
        /** Marks a device as a test device. */
        public a a(String deviceId) {
            return this;
        }

        public eo b() {
            return new eo();
        }
    }
}
