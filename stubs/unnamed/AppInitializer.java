/*
 * Stand-in for the ad SDKs' start-up (ad services, not rebuilt): there is nothing to start.
 */
package unnamed;

import android.content.Context;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
    }
}
