/*
 * androidx.core's permission request under the name the app calls it by; it hands on to the real
 * androidx.core.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class n5 {
    private n5() {
    }

    public static void m(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
