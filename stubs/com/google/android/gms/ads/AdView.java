/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): an empty view of
 * the banner's size; a stand-in ad has no content of its own.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * The id is ignored, and loadAd fetches nothing.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
    }
}
