/*
 * Tests the video list screen, which loads mp4 files from the app's Default Videos folder in the
 * background, shows them in a grid and opens the editor on a tapped or picked video. video writes
 * a real one-second clip with ffmpeg and registers its size, length and a frame with
 * ShadowMediaMetadataRetriever, since the shadow does not decode files. open waits for the
 * background load, then runs the main looper so the result reaches the grid and the loading dialog
 * closes. Picked videos come back through receiveResult, and MediaStoreRow answers the content
 * query for a picked media store URI.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;
import unnamed.AdConfig;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    /**
     * The folder the screen lists; the tests create videos and other files in it.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "VideoBgChanger/Default Videos");

    /** A one-second ffmpeg video; the frame reader gets its size, length and middle frame. */
    static File video(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // -y overwrites an earlier file; the 160x120 size and one-second length match the metadata
        // registered below.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "1000");
        // Frame times are in microseconds, so 500 000 is half a second.
        ShadowMediaMetadataRetriever.addFrame(path, 500_000, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        return file;
    }

    static Bitmap thumbnail(android.view.View item) {
        return ((BitmapDrawable) ((ImageView) item.findViewById(R.id.img_thumb)).getDrawable()).getBitmap();
    }

    private static VideoListActivity open() throws Exception {
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // The list loads on AsyncTask's serial executor, so a task queued after it runs once it is done.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        // Waits at most 10 s and throws TimeoutException if the load hangs; the idle then runs the
        // main-thread part of the load.
        loaded.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /**
     * The next start must go to EditVideoActivity with the file under the "path" extra, and the
     * list screen must finish.
     */
    private static void assertEditorOpened(Activity from, String path) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("path"));
        assertTrue(from.isFinishing());
    }

    @Test
    public void gridShowsTheVideosInNameOrderInThreeColumnsAndATapOpensTheEditorOnOne() throws Exception {
        // b is written before a to show the list is sorted by name, not by creation; notes.txt
        // must be skipped.
        File b = video(dir, "b.mp4");
        File a = video(dir, "a.mp4");
        assertTrue(new File(dir, "notes.txt").createNewFile());
        VideoListActivity screen = open();
        RecyclerView grid = screen.findViewById(R.id.rcv_video);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(List.of(a.getAbsolutePath(), b.getAbsolutePath()), VideoListActivity.videoPaths);
        // Both items are laid out, and the second child is b.mp4.
        assertEquals(2, grid.getChildCount());
        assertNotNull(thumbnail(grid.getChildAt(0)));
        grid.getChildAt(1).performClick();
        assertEditorOpened(screen, b.getAbsolutePath());
    }

    @Test
    public void namesEndingInMp4InAnyCaseAreListedByNameAndEachOpeningRefillsTheList() throws Exception {
        dir.mkdirs();
        // Only names ending in .mp4 in any case are kept, so the bare "mp4" and "a.mp4.part" drop
        // out; B.MP4 sorts before a.mp4 because upper case comes first.
        for (String name : new String[]{"c.mp4", "mp4", "B.MP4", "a.mp4.part", "a.mp4"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        open();
        assertEquals(List.of(dir + "/B.MP4", dir + "/a.mp4", dir + "/c.mp4"), VideoListActivity.videoPaths);
        // With the folder renamed away, the second open finds nothing, and an empty adapter shows
        // the list was filled again rather than kept from the static.
        assertTrue(dir.renameTo(new File(dir.getParent(), "gone")));
        RecyclerView grid = open().findViewById(R.id.rcv_video);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void videoPickedFromTheDeviceOpensTheEditorOnItsFile() throws Exception {
        VideoListActivity screen = open();
        screen.findViewById(R.id.img_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(777, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File picked = video(new File(Environment.getExternalStorageDirectory(), "DCIM"), "clip.mp4");
        // A file URI result opens the editor on that file's absolute path.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEditorOpened(screen, picked.getAbsolutePath());
    }

    @Test
    public void pickedMediaStoreUriOpensTheEditorOnItsDataPathAndACancelledPickOpensNothing() throws Exception {
        VideoListActivity screen = open();
        screen.findViewById(R.id.img_gallery).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // A cancelled pick with no data must neither start anything nor finish the screen.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // Registers MediaStoreRow under the authority media, so the content URI below is answered
        // by it.
        Robolectric.setupContentProvider(MediaStoreRow.class, "media");
        Uri uri = Uri.parse("content://media/external/video/media/7");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The editor gets the _data path read from the cursor, not the URI.
        assertEditorOpened(screen, "/sdcard/DCIM/clip.mp4");
    }

    @Test
    public void backButtonAndSystemBackReturnToTheStartScreen() throws Exception {
        for (boolean button : new boolean[]{true, false}) {
            VideoListActivity screen = open();
            if (button) {
                screen.findViewById(R.id.img_back).performClick();
            } else {
                screen.onBackPressed();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
            // The start screen is opened with exactly these two flags.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void facebookInterstitialIsLoadedOnlyWhenTheSettingsEnableIt() throws Exception {
        StartActivity.appConfig = new AdConfig();
        try {
            // A default AdConfig leaves the interstitial null; with the flag at 1 the next open
            // creates one and loads it. The finally block puts a fresh config back for later
            // tests.
            assertNull(open().interstitialAd);
            StartActivity.appConfig.fbInterstitialEnabled = 1;
            assertTrue(open().interstitialAd.isAdLoaded());
        } finally {
            StartActivity.appConfig = new AdConfig();
        }
    }

    /** The media store as a picked URI reaches it: a row whose _data is the video's file. */
    public static class MediaStoreRow extends ContentProvider {
        /**
         * Returns one row in whatever projection was asked, with the path as its first column, so
         * the query must ask for that single column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[]{"/sdcard/DCIM/clip.mp4"});
            return row;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
