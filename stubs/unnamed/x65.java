/*
 * Stand-in for a push-notification SDK's start-up builder (an outside service, not rebuilt): it
 * takes the app's settings and starts nothing.
 */
package unnamed;

import android.content.Context;

public final class x65 {
    private x65() {
    }

    public static g I(Context context) {
        return new g();
    }

    /** How a push shows when the app is in front. */
    public enum s {
        None, InAppAlert, Notification
    }

    public static final class g {
        public g a(boolean autoPromptLocation) {
            return this;
        }

        public g b(boolean unsubscribeWhenDisabled) {
            return this;
        }

        public g c(s displayOption) {
            return this;
        }

        public g e(boolean privacyConsentRequired) {
            return this;
        }

        /** Starts the service with these settings; the stand-in has nothing to start. */
        public void d() {
        }
    }
}
