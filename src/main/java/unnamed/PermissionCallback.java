/*
 * Holds only the StartActivity given at construction; it has no methods of its own, so whoever
 * holds it reaches the screen through the public activity field.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

/**
 * The start screen as the hearer of its permission request; the screen itself handles the answer
 * in onRequestPermissionsResult.
 */
public class PermissionCallback {
    public final StartActivity activity;

    public PermissionCallback(StartActivity activity) {
        this.activity = activity;
    }
}
