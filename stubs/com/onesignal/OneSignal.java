/*
 * Stand-in for OneSignal's push-notification start-up builder (an outside service, not
 * rebuilt): it takes the app's settings and starts nothing.
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    /**
     * The context is ignored, while OneSignal's builder keeps it for init to use.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** How a push shows when the app is in front. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static final class Builder {
        public Builder autoPromptLocation(boolean autoPromptLocation) {
            return this;
        }

        /** An on/off setting whose name the app's call does not show. */
        public Builder b(boolean setting) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /** An on/off setting whose name the app's call does not show. */
        public Builder e(boolean setting) {
            return this;
        }

        /** Starts the service with these settings; the stand-in has nothing to start. */
        public void init() {
        }
    }
}
