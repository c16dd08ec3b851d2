/*
 * Logs each opening of an Appnext interstitial under the tag Appnext. Both constructors keep
 * nothing, so the ShareActivity argument plays no part, and subclasses use the protected one.
 */
package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdOpened;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears that a screen's Appnext interstitial opened.
 */
public class AdOpenedListener implements OnAdOpened {

    public AdOpenedListener(ShareActivity activity) {
    }

    protected AdOpenedListener() {
    }

    @Override
    public void adOpened() {
        Log.d("Appnext", "Interstitial opened");
    }
}
