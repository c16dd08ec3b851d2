/*
 * Inherits AdErrorListener's error logging; the crop screen passed in is not kept, and the
 * parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's Appnext interstitial failed.
 */
public class CropAdErrorCallback extends AdErrorListener {

    public CropAdErrorCallback(CropActivity activity) {
    }
}
