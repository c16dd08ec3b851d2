/*
 * Logs each click on an Appnext interstitial under the tag Appnext. Both constructors keep
 * nothing, so the ShareActivity argument plays no part, and subclasses use the protected one.
 */
package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears that a screen's Appnext interstitial clicked.
 */
public class AdClickedListener implements OnAdClicked {

    public AdClickedListener(ShareActivity activity) {
    }

    protected AdClickedListener() {
    }

    @Override
    public void adClicked() {
        Log.d("Appnext", "Interstitial clicked");
    }
}
