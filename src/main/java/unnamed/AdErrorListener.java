/*
 * Logs each Appnext interstitial failure at error level, with the SDK's error text appended. Both
 * constructors keep nothing, and subclasses use the protected one.
 */
package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears that a screen's Appnext interstitial failed.
 */
public class AdErrorListener implements OnAdError {

    public AdErrorListener(ShareActivity activity) {
    }

    protected AdErrorListener() {
    }

    @Override
    public void adError(String error) {
        Log.e("Appnext", "Interstitial failed: " + error);
    }
}
