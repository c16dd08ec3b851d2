/*
 * Inherits AdLoadedListener's load logging; the crop screen passed in is not kept, and the
 * parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.CropActivity;

/**
 * Hears that the crop screen's Appnext interstitial loaded.
 */
public class CropAdLoadedCallback extends AdLoadedListener {

    public CropAdLoadedCallback(CropActivity activity) {
    }
}
