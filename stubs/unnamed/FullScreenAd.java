/*
 * Stand-in for an interstitial ad service's ad (an ad service, not rebuilt). A load reports to
 * its listener on the main thread; the ad has no content of its own.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
    private Listener listener;

    public FullScreenAd(Context context) {
    }

    public void setUnitId(String unitId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(AdRequestSpec request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** The ad's callbacks. */
    public abstract static class Listener {
        public void onAdLoaded() {
        }
    }
}
