/*
 * Gives each screen a BackPressedDispatcher, an inner class bound to that screen; its
 * onBackPressed only calls finish on the enclosing activity, with no result set.
 */
package unnamed;

import android.app.Activity;

/**
 * Base of every screen. Its backPressedDispatcher does the default back handling, which finishes
 * the screen; screens that handle back themselves call it where they want that default.
 */
public class BaseActivity extends Activity {

    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();

    public class BackPressedDispatcher {
        public void onBackPressed() {
            finish();
        }
    }
}
