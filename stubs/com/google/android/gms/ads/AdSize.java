/*
 * Stand-in for Google Mobile Ads' ad size (an ad service, not rebuilt).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Width and height in dp. */
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The banner size for the given width in dp: that width, and a standard banner's height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is always 50; real heights follow the screen.
        return new AdSize(width, 50);
    }
}
