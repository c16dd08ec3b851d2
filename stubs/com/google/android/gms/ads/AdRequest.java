/*
 * Stand-in for Google Mobile Ads' ad request (an ad service, not rebuilt).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    /** The request's builder. */
    public static final class Builder {
        /** Marks a device as a test device. */
        public Builder addTestDevice(String deviceId) {
            // The id is ignored; the real builder records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
