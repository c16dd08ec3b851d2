/*
 * Stand-in for a banner ad service's ad request (an ad service, not rebuilt).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class eo {
    final List<String> testDevices;

    eo(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** The request's builder. */
    public static final class a {
        private final List<String> testDevices = new ArrayList<>();

        /** Marks a device as a test device. */
        public a a(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public eo b() {
            return new eo(testDevices);
        }
    }
}
