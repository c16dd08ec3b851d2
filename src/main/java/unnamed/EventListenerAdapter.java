/*
 * Each onDataChange converts the snapshot into an AdConfig, publishes it in the static
 * StartActivity.appConfig, and builds fresh interstitials on the start screen. Every later change
 * of the node repeats all of this.
 */
package unnamed;

import android.util.Log;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

/**
 * Receives the ad settings of the "user" node. They replace StartActivity.appConfig, and the
 * start screen's interstitials are set up from them. On an error the settings stay as they were.
 */
public class EventListenerAdapter implements ValueEventListener {
    public final StartActivity activity;

    public EventListenerAdapter(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // getValue maps the node's keys onto AdConfig fields; a node that does not exist gives
        // null, and then nothing changes.
        AdConfig config = snapshot.getValue(AdConfig.class);
        if (config == null) {
            return;
        }
        StartActivity.appConfig = config;
        // The Facebook interstitial is made only when the switch is exactly 1; otherwise the field
        // keeps any earlier ad.
        if (config.fbInterstitialEnabled == 1) {
            activity.facebookInterstitial = new InterstitialAd(activity, config.fbInterstitialId);
            activity.facebookInterstitial.loadAd();
        }
        // The Appnext interstitial is created and loaded on every update, whatever the settings
        // say, replacing any earlier one.
        activity.appnextInterstitial = new Interstitial(activity, MyApplication.appnextPlacementId);
        activity.appnextInterstitial.loadAd();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("AdConfig", "Ad settings not read: " + error.getMessage());
    }
}
