/*
 * Inherits AdClickedListener's click logging; the crop screen passed in is not kept, and the
 * parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's Appnext interstitial clicked.
 */
public class CropAdClickedCallback extends AdClickedListener {

    public CropAdClickedCallback(CropActivity activity) {
    }
}
