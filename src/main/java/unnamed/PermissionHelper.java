/*
 * Two public fields with no constructor or methods; both stay null until a caller sets them.
 */
package unnamed;

import android.app.Activity;

/**
 * The screen whose permissions are asked for, and who hears of the answer.
 */
public class PermissionHelper {
    public Activity activity;
    public PermissionCallback callback;
}
