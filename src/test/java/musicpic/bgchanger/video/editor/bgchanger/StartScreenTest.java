/*
 * Robolectric tests of the start screen and the screens it opens: its buttons, the storage
 * permission answer, the back and exit flow, the exit screen's native ad and the settings read
 * from the realtime database. Each test builds StartActivity through start(), clicks views by id
 * and reads the intents it started from the shadow activity. Opened screens are built separately
 * from those intents, and their results are fed back by hand. StartActivity.appConfig is static,
 * so it is replaced before and after each test, and work on other threads is waited for with
 * await, which also drains the main looper.
 */
package musicpic.bgchanger.video.editor.bgchanger;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import musicpic.bgchanger.video.editor.bgchanger.activity.MyCreationActivity;
import musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivity;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.ExitActivity;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.PolicyActivity;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;
import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * A fresh folder per test, used to hold the user.json that the database test serves.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void boot() {
        // appConfig is static and several tests change it, so each test starts from a new AdConfig
        // with its defaults.
        StartActivity.appConfig = new AdConfig();
        // As in StartApp, the Firebase provider has to be created by hand before any screen uses
        // Firebase.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void resetConfig() {
        // Reset again afterwards so that a change made here doesn't carry over into StartApp or
        // other classes run in the same process.
        StartActivity.appConfig = new AdConfig();
    }

    static StartActivity start() {
        // setup() runs create, start, resume and visible, so the permission request has already
        // been made when this returns.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities(); // the permission requests
        return activity;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round first runs queued main-looper
        // work so that results posted back from background threads get handled; the final assert
        // fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void pressBack(Activity activity) {
        // Activity acts on back at the up of a tracked down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static Intent next(Activity activity) {
        // Takes the oldest started intent not yet read and removes it; returns null when there is
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsAndStartButtonOpensVideoListForResult102() {
        // The manifest's application class is used, so MyApplication's start-up has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        StartActivity activity = start();
        activity.findViewById(R.id.llStart).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoListActivity.class.getName(), started.intent.getComponent().getClassName());
        // 102 is the request code the start screen uses for the video list.
        assertEquals(102, started.requestCode);
    }

    @Test
    public void myCreationButtonOpensMyCreation() {
        StartActivity activity = start();
        activity.findViewById(R.id.llCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageAndToastsWhenNothingHandlesIt() {
        StartActivity activity = start();
        activity.findViewById(R.id.llRate).performClick();
        // The store page is opened by intent data alone, checked here as the exact URI with this
        // package's id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()),
                next(activity).getData());
        // From here on, starting an activity that nothing handles throws, as on a device with no
        // handler, and the second click is expected to catch that and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.llRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensMoreUrlButToastsNoConnectionWhileItIsEmpty() {
        StartActivity activity = start();
        // With the defaults from boot the more link is empty, so the click only toasts and starts
        // nothing.
        activity.findViewById(R.id.llMore).performClick();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        // Setting the static field is enough; the next click reads it.
        StartActivity.appConfig.moreUrl = "https://example.org/more";
        activity.findViewById(R.id.llMore).performClick();
        assertEquals(Uri.parse("https://example.org/more"), next(activity).getData());
    }

    @Test
    public void policyOpensPolicyScreenShowingTextAndBackClosesIt() {
        StartActivity activity = start();
        activity.findViewById(R.id.ivPolicy).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the policy screen's.
        assertEquals(1, started.requestCode);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, started.intent).setup().get();
        // The policy layout is expected to be a container under the content view whose first child
        // is the text view.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
        pressBack(policy);
        // Back is expected to finish the policy screen.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void shareSendsChooserWithContentUriOfIconPngInExternalCache() throws Exception {
        StartActivity activity = start();
        activity.findViewById(R.id.llShare).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus ".provider", which must match the provider the
        // manifest declares for the shared file.
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/image.png"));
        byte[] png = Files.readAllBytes(new File(activity.getExternalCacheDir(), "image.png").toPath());
        // A PNG file starts with one signature byte followed by the letters PNG, so this checks
        // that the icon really was written as PNG.
        assertEquals("PNG", new String(png, 1, 3));
    }

    @Test
    public void anyStorageDenialToastsAndFinishes() {
        StartActivity activity = start();
        // Both storage permissions are asked for in one request when the screen starts.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 124 with one grant and one denial: a single denial is enough for the toast
        // and the finish.
        activity.onRequestPermissionsResult(124, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedStorageCreatesAppFolders() throws Exception {
        StartActivity activity = start();
        // WRITE alone was asked for: READ, already granted, counts as granted.
        activity.onRequestPermissionsResult(124, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        awaitAppFolders(activity);
    }

    @Test
    public void storageGrantedBeforeStartCreatesAppFolders() throws Exception {
        // With both permissions granted before the screen starts, no dialog answer is needed, and
        // the screen is expected to go straight to making the folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        awaitAppFolders(start());
    }

    static void awaitAppFolders(StartActivity activity) throws InterruptedException {
        // The folders are made on a background task, so each one is polled for rather than checked
        // once.
        File app = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_folder));
        for (int name : new int[]{R.string.default_videos, R.string.my_video, R.string.images}) {
            File dir = new File(app, activity.getString(name));
            await(dir::isDirectory);
        }
        // Creating the folders mustn't end the start screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOpensExitWhereNoKeepsStartAndYesClosesIt() {
        StartActivity activity = start();
        // No comes first, so the start screen is still open for the second round with yes.
        for (int button : new int[]{R.id.btnno, R.id.btnyes}) {
            pressBack(activity);
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Back on the start screen opens the exit screen for result 101 instead of closing it.
            assertEquals(101, started.requestCode);
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
            pressBack(exit);
            // The exit screen ignores back, so only its buttons close it.
            assertFalse(exit.isFinishing());
            exit.findViewById(button).performClick();
            assertTrue(exit.isFinishing());
            int result = shadowOf(exit).getResultCode();
            assertEquals(button == R.id.btnno ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            // Robolectric doesn't pass the result back between separately built screens, so it is
            // fed to the start screen here with the exit screen's code.
            shadowOf(activity).receiveResult(started.intent, result, null);
            // Only yes is expected to finish the start screen.
            assertEquals(button == R.id.btnyes, activity.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, so the buttons have a height
    public void exitScreenHoldsFilledNativeAdOnlyForNativeAdType1() {
        ExitActivity plain = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the default nativeAdType the ad container stays empty.
        assertEquals(0, ((FrameLayout) plain.findViewById(R.id.native_ad_container)).getChildCount());
        // Only screens built after this change see native ad type 1.
        StartActivity.appConfig.nativeAdType = 1;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = exit.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        // The ad view's ad choices slot is expected to hold the ad SDK's AdChoicesView, and the
        // view to have a call-to-action.
        ViewGroup adChoices = container.getChildAt(0).findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof com.facebook.ads.AdChoicesView);
        assertNotNull(container.findViewById(R.id.native_ad_call_to_action));
        for (int button : new int[]{R.id.btnno, R.id.btnyes}) {
            // A visible rect shows that each button is still on screen with the ad view in place.
            assertTrue(exit.findViewById(button).getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void userNodeFillsAppConfigAndSetsUpInterstitials() throws Exception {
        // The keys given here are read into AdConfig; adStatus and placementId are left out so
        // that their defaults can be checked below.
        Files.write(folder.newFile("user.json").toPath(), ("{\"nativeAdType\": 1, \"moreUrl\": \"https://example.org/m\","
                + " \"fbInterstitialEnabled\": 1, \"fbInterstitialId\": \"fb-1\", \"bannerId\": \"b-2\"}").getBytes());
        // Kept so the test can tell when the start screen swaps in a new AdConfig built from the
        // served node.
        AdConfig defaults = StartActivity.appConfig;
        try (DatabaseServer server = new DatabaseServer(folder.getRoot())) {
            StartActivity activity = start();
            // The config is read on another thread, so the test waits until appConfig is a
            // different object.
            await(() -> StartActivity.appConfig != defaults);
            AdConfig config = StartActivity.appConfig;
            assertEquals(1, config.nativeAdType);
            assertEquals(1, config.fbInterstitialEnabled);
            assertEquals("https://example.org/m", config.moreUrl);
            assertEquals("fb-1", config.fbInterstitialId);
            assertEquals("b-2", config.bannerId);
            assertEquals(0, config.adStatus);
            // Keys missing from the node come out as 0 and the empty string.
            assertEquals("", config.placementId);
            assertNotNull(activity.appnextInterstitial);
            // Runs posted work so that the interstitial's load can finish.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.facebookInterstitial.isAdLoaded());
            activity.findViewById(R.id.llStart).performClick();
            // After the start click the interstitial is expected no longer to report a loaded ad.
            assertFalse(activity.facebookInterstitial.isAdLoaded());
        }
    }

    @Test
    public void serverDownKeepsDefaultConfigAndNoInterstitial() throws Exception {
        AdConfig defaults = StartActivity.appConfig;
        // Logs from earlier tests are cleared so that only this run's AdConfig log can end the
        // wait.
        ShadowLog.clear();
        // No DatabaseServer runs here, so the request to the port fails.
        StartActivity activity = start();
        // An entry under the AdConfig tag marks that the failed read has been handled.
        await(() -> ShadowLog.getLogsForTag("AdConfig").size() > 0);
        // The failure keeps the same default object rather than replacing it.
        assertSame(defaults, StartActivity.appConfig);
        assertNull(activity.facebookInterstitial);
        activity.findViewById(R.id.llStart).performClick();
        // With no interstitial, the start click opens the video list at once.
        assertEquals(VideoListActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
