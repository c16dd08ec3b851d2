/*
 * Extends FullScreenAd.Listener and overrides only onAdLoaded, which logs under the FullScreenAd
 * tag; the crop screen passed in is not kept.
 */
package unnamed;

import android.util.Log;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's full-screen ad loaded.
 */
public class CropFullScreenAdListener extends FullScreenAd.Listener {

    public CropFullScreenAdListener(CropActivity activity) {
    }

    @Override
    public void onAdLoaded() {
        Log.d("FullScreenAd", "Loaded");
    }
}
