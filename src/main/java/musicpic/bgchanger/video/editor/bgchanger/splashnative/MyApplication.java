/*
 * Starts push notifications and the app initializer when the process starts. It also offers static
 * helpers that place an ad view into a given FrameLayout and start its load. The banner helpers
 * add a new view on every call without clearing the container. The native path instead relies on
 * its listener, which clears the container once the ad arrives.
 */
package musicpic.bgchanger.video.editor.bgchanger.splashnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import unnamed.AppInitializer;

public class MyApplication extends Application {

    public static int defaultWidth = 500;
    public static int defaultHeight = 500;

    public static String appnextPlacementId = "YOUR_APPNEXT_PLACEMENT_ID";

    public static AdSize getAdaptiveBannerSize(Activity context) {

        // Determine the screen width to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp for the adaptive size; for example, 1080 px
        // at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static void showAdmobBanner(Activity context, FrameLayout frameLayout, String unitId) {

        AdView admobView = new AdView(context);
        admobView.setAdUnitId(unitId);
        frameLayout.addView(admobView);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest request = builder.build();

        // The size is set after the view is attached but before loadAd, because a banner needs its
        // size before it can load.
        AdSize adaptiveSize = getAdaptiveBannerSize(context);
        admobView.setAdSize(adaptiveSize);

        admobView.loadAd(request);
    }


    //--------------APPNEXT -----------------------------

    public static void showAppnextBanner(Context context, int size, FrameLayout frameLayout, String placementId) {

        // An empty id adds nothing; placementId must not be null, since isEmpty is called on it.
        if(!placementId.isEmpty()) {
            BannerView appnextView = new BannerView(context);
            appnextView.setPlacementId(placementId);

            // Size codes: 1 is a banner, 2 a medium rectangle and 3 a large banner; any other
            // value, such as 0 or 4, falls back to a standard banner.
            if (size == 1) {
                appnextView.setBannerSize(BannerSize.BANNER);
            } else if (size == 2) {
                appnextView.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
            } else if (size == 3) {
                appnextView.setBannerSize(BannerSize.LARGE_BANNER);
            } else {
                // Default
                appnextView.setBannerSize(BannerSize.BANNER);
            }

            frameLayout.addView(appnextView);
            BannerAdRequest bannerAdv = new BannerAdRequest();
            appnextView.loadAd(bannerAdv);
        }
    }

    //-------------FACEBOOK NATIVE ADS ---------------------------------

    public static void showNativeAd(Context context, FrameLayout frameLayout, String placementId) {

        // Instantiate a NativeAd object.
        final NativeAd nativeAd = new NativeAd(context, placementId);
        // The listener is set before loadAd so the load callback cannot be missed, and it receives
        // this same instance to read the loaded content from.
        nativeAd.setAdListener(new AdLoadListener(context,frameLayout,nativeAd));

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The OneSignal options set on this builder take effect when init() is called last.
        OneSignal.Builder config = OneSignal.startInit(this);
        config.autoPromptLocation(false);
        config.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        config.e(true);
        config.b(true);
        config.init();

        // ------- APP INITIALIZER ---------
        AppInitializer.initialize(this);

    }
}
