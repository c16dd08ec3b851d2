/*
 * Logs each close of an Appnext interstitial under the tag Appnext. Both constructors keep
 * nothing, so the ShareActivity argument plays no part, and subclasses use the protected one.
 */
package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears that a screen's Appnext interstitial closed.
 */
public class AdClosedListener implements OnAdClosed {

    public AdClosedListener(ShareActivity activity) {
    }

    protected AdClosedListener() {
    }

    @Override
    public void onAdClosed() {
        Log.d("Appnext", "Interstitial closed");
    }
}
