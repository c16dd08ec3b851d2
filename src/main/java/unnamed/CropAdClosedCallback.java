/*
 * Inherits AdClosedListener's close logging; the crop screen passed in is not kept, and the
 * parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's Appnext interstitial closed.
 */
public class CropAdClosedCallback extends AdClosedListener {

    public CropAdClosedCallback(CropActivity activity) {
    }
}
