/*
 * Keeps all of FacebookAdListener's behaviour, reloading after dismissal; the editor argument is
 * ignored, and the parent's protected constructor runs.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * Listener of the editor's Facebook interstitial.
 */
public class AdLoadListener extends FacebookAdListener {

    public AdLoadListener(EditVideoActivity activity) {
    }
}
