/*
 * Drives the share screen under Robolectric against a real 65-second video, checking autoplay, the
 * play and pause toggles, seeking, the end of playback, the share intents, result codes, ads and
 * time formatting. Before every test, makeVideo writes the file with ffmpeg and registers its
 * probed length with ShadowMediaPlayer. Each test then calls open, which launches the activity
 * with the path as EXTRA_TEXT and fires surfaceCreated on the video view's fake holder. Time moves
 * only through idle, which runs the main looper's due tasks, so labels and player positions are
 * read at exact offsets from creation; resetConfig clears the shared ad config afterwards.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;
import unnamed.AdConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareActivityTest.RealVideoView.class)
public class ShareActivityTest {
    /** Replaces Robolectric's VideoView stand-in, so the real VideoView drives a MediaPlayer. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {
    }

    /**
     * The clip every test works on, written again before each test in the VideoBgChanger folder of
     * external storage.
     */
    File video;
    /**
     * Uptime taken just before the activity is built, so a test can idle to an exact offset from
     * creation by subtracting the current uptime from it.
     */
    long created;
    /**
     * Both are replaced by each call to open, so after a second open the assertions see only the
     * newest activity.
     */
    ActivityController<ShareActivity> controller;
    ShareActivity activity;

    @Before
    public void makeVideo() throws Exception {
        // FileProvider keeps its roots in a static map, and each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The name and folder must stay as they are: the share test expects the content URI to end
        // in app_folder/my_video.mp4.
        video = new File(Environment.getExternalStorageDirectory(), "VideoBgChanger/my_video.mp4");
        video.getParentFile().mkdirs();
        // One frame per second of 32x32 blue for 65 seconds; that length is what makes the
        // duration label 01:05 and the seek bar max 65000.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=32x32:r=1", "-t", "65",
                "-pix_fmt", "yuv420p", video.getPath());
        // ShadowMediaPlayer does not read the file, so its real length is probed here, e.g.
        // "65.000000" seconds, rounded to 65000 ms and registered for this path with no
        // preparation delay.
        String seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath());
        int ms = (int) Math.round(Double.parseDouble(seconds.trim()) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    @After
    public void resetConfig() {
        // The ad config is a static on StartActivity, so a value set by one test would otherwise
        // carry into the next.
        StartActivity.appConfig = null;
    }

    /**
     * Merges stderr into stdout and reads all output before waiting, so a full pipe cannot block
     * the child; a non-zero exit fails the test with that output as the message.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** Opens the screen as the export does, and gives the video view its surface. */
    ShareActivity open() {
        // Taken before setup so the 500 ms autoplay delay is measured from the same moment the
        // activity schedules it.
        created = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath())).setup();
        activity = controller.get();
        // Robolectric never makes a surface by itself; calling each registered callback's
        // surfaceCreated lets the VideoView open its player, and without it nothing ever plays.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /**
     * idleFor advances the clock by the given span and runs every main-looper task that falls due
     * in it; idle(0) runs only what is due now.
     */
    void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Besides the elapsed label, the seek bar must lie within 100 ms of the player position, which
     * shows the periodic progress update is running.
     */
    void assertInStep(String label) {
        assertEquals(label, activity.currentTimeText.getText().toString());
        assertEquals(activity.videoView.getCurrentPosition(), activity.seekBar.getProgress(), 100);
    }

    @Test
    public void videoPlaysByItselfAfter500msAndLabelsFollowIt() {
        open();
        // Idles to 499 ms after creation so playback is checked one millisecond before the delay
        // ends and again exactly at 500.
        idle(created + 499 - SystemClock.uptimeMillis());
        assertFalse(activity.videoView.isPlaying());
        idle(1);
        assertTrue(activity.videoView.isPlaying());
        assertEquals("01:05", activity.durationText.getText().toString());
        assertEquals(65000, activity.seekBar.getMax());
        // 2500 ms of play puts the position near 2500, shown as 00:02 because the label drops part
        // seconds.
        idle(2500);
        assertInStep("00:02");
    }

    @Test
    public void buttonVideoAndClickerEachTogglePlayback() {
        open();
        idle(600);
        // Each view must pause and then resume; every pass ends with the video playing, so the
        // next id starts from the same state.
        for (int id : new int[]{R.id.ivPlayPause, R.id.videoView, R.id.list_item_video_clicker}) {
            click(id);
            assertFalse(activity.videoView.isPlaying());
            click(id);
            assertTrue(activity.videoView.isPlaying());
        }
        // Pausing the activity itself must stop the player as well.
        controller.pause();
        assertFalse(activity.videoView.isPlaying());
    }

    @Test
    public void seekingMovesTheVideoAndProgressResumesOnPlayAfterASeekWhilePaused() {
        open();
        idle(600);
        // The seek is made through the listener's start and stop calls after setting progress;
        // 20000 plus 1500 ms of play gives 21500, shown as 00:21.
        activity.seekBar.setProgress(20000);
        activity.onStartTrackingTouch(activity.seekBar);
        activity.onStopTrackingTouch(activity.seekBar);
        idle(1500);
        assertInStep("00:21");
        // Pauses, seeks to 40000 and flushes due tasks so the player sits exactly there; after
        // playing again, 40000 plus 2500 gives 00:42, proving progress updates restart after a
        // seek made while paused.
        click(R.id.ivPlayPause);
        activity.seekBar.setProgress(40000);
        activity.onStartTrackingTouch(activity.seekBar);
        activity.onStopTrackingTouch(activity.seekBar);
        idle(0);
        assertEquals(40000, activity.videoView.getCurrentPosition());
        click(R.id.ivPlayPause);
        idle(2500);
        assertInStep("00:42");
    }

    @Test
    public void atTheEndTheLoopStopsAndReplayRestartsIt() {
        open();
        // 70 s passes the 65 s end plus the 500 ms delay, so completion has run and the screen
        // must show itself paused.
        idle(70000);
        assertFalse(activity.videoView.isPlaying());
        assertTrue(activity.paused);
        // Playing after the end starts over from zero, so 3500 ms later the label reads 00:03.
        click(R.id.ivPlayPause);
        idle(3500);
        assertInStep("00:03");
    }

    @Test
    public void shareToAnInstalledAppGivesItsChooserWithTheFileUri() {
        // Installing a package of that name after open makes the app count as installed, so the
        // check must happen at click time.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        open();
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        click(R.id.ivWhatsapp);
        Intent target = chooserTarget();
        assertEquals("com.whatsapp", target.getPackage());
        // The stream must be a FileProvider content URI for the video, with the file name kept as
        // its last segment.
        assertEquals(Uri.parse("content://musicpic.bgchanger.video.editor.bgchanger.provider/app_folder/my_video.mp4"),
                target.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareToAnAppNotInstalledToastsInsteadOfSharing() {
        open();
        // No package is installed here, so the click must toast and start nothing.
        click(R.id.ivInsta);
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreGivesAChooserForAnyApp() {
        open();
        click(R.id.ivMore);
        Intent target = chooserTarget();
        // With no package set, the chooser offers every app that takes video/mp4.
        assertNull(target.getPackage());
        assertEquals("video/mp4", target.getType());
        assertEquals("content", ((Uri) target.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Returns the intent wrapped in the started chooser's EXTRA_INTENT; if nothing was started the
     * lookup fails with a NullPointerException.
     */
    Intent chooserTarget() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void doneAndBackReturnOk() {
        open();
        click(R.id.icDone);
        assertTrue(activity.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
        // A fresh open replaces activity, so system back is checked on a second instance.
        open().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
    }

    @Test
    public void bannerShowsOnlyWhenEnabled() {
        // A new AdConfig leaves the banner container empty; setting bannerEnabled to 1 makes the
        // next open add an AdView as its first child.
        StartActivity.appConfig = new AdConfig();
        assertEquals(0, ((ViewGroup) open().findViewById(R.id.banner_AdView)).getChildCount());
        StartActivity.appConfig.bannerEnabled = 1;
        ViewGroup banner = open().findViewById(R.id.banner_AdView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialLoadsForTheConfiguredPlacement() {
        // The placement id is a static, so it is saved here and restored in finally for later
        // tests.
        String placement = MyApplication.appnextPlacementId;
        MyApplication.appnextPlacementId = "placement-7";
        try {
            open();
            // Running due tasks lets the interstitial load log its line before the first log of
            // that tag is read.
            idle(0);
            assertEquals("Interstitial loaded: placement-7", ShadowLog.getLogsForTag("Appnext").get(0).msg);
        } finally {
            MyApplication.appnextPlacementId = placement;
        }
    }

    @Test
    public void formatTimeShowsHoursOnlyFromOneHour() {
        // Milliseconds are cut to whole seconds, so 999 ms is 00:00 and 3599999 is 59:59, just
        // under an hour; 3725000 ms is 1 h 2 min 5 s and gets an hours field.
        assertEquals("00:00", ShareActivity.formatTime(999));
        assertEquals("59:59", ShareActivity.formatTime(3599999));
        assertEquals("01:02:05", ShareActivity.formatTime(3725000));
    }
}
