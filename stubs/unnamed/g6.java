/*
 * androidx.core's permission check under the name the app calls it by; it hands on to the real
 * androidx.core.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class g6 {
    private g6() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this permission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
