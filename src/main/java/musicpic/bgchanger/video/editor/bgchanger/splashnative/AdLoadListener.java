/*
 * Fills a container with a Facebook native ad once the ad finishes loading.
 * MyApplication.showNativeAd creates this listener with the target FrameLayout and the same
 * NativeAd it is attached to. When onAdLoaded fires, the listener inflates the fbnative layout and
 * makes it the container's only child. It then copies the ad's texts into that layout and
 * registers the views with the ad. The other callbacks do nothing, so a failed load leaves the
 * container unchanged.
 */
package musicpic.bgchanger.video.editor.bgchanger.splashnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import musicpic.bgchanger.video.editor.bgchanger.R;

public final class AdLoadListener implements NativeAdListener {
    public final Context context;
    public final FrameLayout layout;
    /**
     * Must be the ad this listener is set on: onAdLoaded reads every text from this field and
     * ignores the Ad passed to the callback.
     */
    public final NativeAd nativeAd;

    public AdLoadListener(Context context, FrameLayout layout, NativeAd nativeAd) {
        this.context = context;
        this.layout = layout;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Layout
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.fbnative, this.layout, false);
        FrameLayout frameLayout = this.layout;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        // Added after the old children are cleared, so a second load replaces the earlier ad view
        // instead of stacking below it.
        this.layout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Index 0 places the AdChoices view ahead of any children the container layout already
        // declares.
        AdChoicesView adChoicesView = new AdChoicesView(this.context, this.nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(this.nativeAd.getAdvertiserName());
        nativeAdBody.setText(this.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(this.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does not
        // shift.
        nativeAdCallToAction.setVisibility(!this.nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        nativeAdCallToAction.setText(this.nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(this.nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action react to taps; the media and icon views go to the
        // SDK separately, to be filled with the ad's assets.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        this.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

}
