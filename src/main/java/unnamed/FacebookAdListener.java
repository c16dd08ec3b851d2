/*
 * Implements every InterstitialAdListener callback but acts on only two. A dismissal casts the ad
 * back to InterstitialAd and loads it again, ready for the next show. An error logs its message.
 * The public constructor ignores the list screen, and subclasses such as AdLoadListener use the
 * protected one.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivity;

/**
 * Listener of a screen's Facebook interstitial: once the ad has been shown and closed, the next
 * one is loaded.
 */
public class FacebookAdListener implements InterstitialAdListener {

    public FacebookAdListener(VideoListActivity activity) {
    }

    protected FacebookAdListener() {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ((InterstitialAd) ad).loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("InterstitialAd", "Load failed: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
