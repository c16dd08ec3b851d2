/*
 * Stand-in for Appnext's banner view (an ad service, not rebuilt): an empty view; a stand-in ad
 * has no content of its own.
 */
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    /**
     * Loads nothing; the real view fetches an ad.
     */
    public void loadAd(BannerAdRequest request) {
    }
}
