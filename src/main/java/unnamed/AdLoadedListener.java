/*
 * Logs each Appnext interstitial load with the placement id the SDK reports. Both constructors
 * keep nothing, and subclasses use the protected one.
 */
package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdLoaded;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears that a screen's Appnext interstitial loaded.
 */
public class AdLoadedListener implements OnAdLoaded {

    public AdLoadedListener(ShareActivity activity) {
    }

    protected AdLoadedListener() {
    }

    @Override
    public void adLoaded(String placementId) {
        Log.d("Appnext", "Interstitial loaded: " + placementId);
    }
}
