/*
 * Inherits AdOpenedListener's open logging; the crop screen passed in is not kept, and the
 * parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's Appnext interstitial opened.
 */
public class CropAdOpenedCallback extends AdOpenedListener {

    public CropAdOpenedCallback(CropActivity activity) {
    }
}
