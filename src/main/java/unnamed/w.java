package unnamed;

import android.app.ActionBar;

/**
 * Base of the start and exit screens, which hide the action bar when the theme gives one.
 */
public class w extends BaseActivity {

    /**
     * The screen's action bar, or null when the theme has none.
     */
    public final a r() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    public static final class a {
        private final ActionBar actionBar;

        a(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /**
         * Hides the bar.
         */
        public void e() {
            actionBar.hide();
        }
    }
}
