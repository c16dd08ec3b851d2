/*
 * Drives the video editor screen under Robolectric against real ffmpeg output. A 2 s test clip is
 * generated once and registered with the shadow media classes, and open() builds the activity on
 * it. Helpers then replay touches and hand results back through the static bitmap fields that the
 * other screens fill. Exported videos are read back frame by frame through ffmpeg. Tests that wait
 * on an export mix real sleeping with main-looper idling, since ffmpeg runs as a real process
 * while its callbacks land on the looper. After each test the static selection arrays and the
 * ffmpeg.path property are reset, so no test sees another's layers or program.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import musicpic.bgchanger.video.editor.bgchanger.R;
import unnamed.SelectionState;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivityTest {
    /**
     * Path of the generated clip. It stays null until the first open() makes it, and later tests
     * in the same run reuse that file.
     */
    static String video;

    @After
    public void tearDown() {
        // Tests that swap in a failing program set this property, and clearing it lets the next
        // open() find a working one.
        System.clearProperty("ffmpeg.path");
        // Per-layer alpha and blur live in static arrays, so without this they would carry into
        // the next test's layers.
        SelectionState.alphaValues = new int[SelectionState.MAX_LAYERS];
        SelectionState.blurValues = new int[SelectionState.MAX_LAYERS];
    }

    /**
     * Runs ffmpeg with the given arguments after a fixed four-word prefix, and fails the test on
     * any non-zero exit status.
     */
    static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        // -y is needed because the output files come from File.createTempFile and already exist,
        // so ffmpeg must be told to overwrite them. -v error limits the inherited output to
        // errors.
        System.arraycopy(new String[] {"/usr/bin/ffmpeg", "-v", "error", "-y"}, 0, cmd, 0, 4);
        System.arraycopy(args, 0, cmd, 4, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /** The frame at the given time of a video, read back through ffmpeg. */
    static Bitmap frame(String video, String time) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // Putting -ss before -i seeks the input, so the single frame written is taken at that time
        // rather than from the start.
        ffmpeg("-ss", time, "-i", video, "-frames:v", "1", png.getPath());
        byte[] b = Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    static void idle(long ms) {
        // Advances the looper's virtual clock by ms and runs every task due in that span; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds, for at most 30 s. */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Each round sleeps 20 ms of real time so that work outside the looper, such as an ffmpeg
        // process, can progress, then idles 20 ms so the callbacks it posted run. After 30 s of
        // wall time the assertion fails instead of hanging.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same, and metaState 0 means no modifier keys are held.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static int icon(ImageView v) {
        // Returns the resource id the view's drawable was built from, so play and pause icons can
        // be compared with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Opens the editor on a 2 s video with sound; the player reports what a device reads from it. */
    static EditVideoActivity open() throws Exception {
        if (video == null) {
            File f = File.createTempFile("video", ".mp4");
            // testsrc gives a 320x240, 30 fps picture and sine gives a matching 2 s tone, encoded
            // as H.264 and AAC so the clip has both tracks.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=2", "-f", "lavfi", "-i",
                    "sine=duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", f.getPath());
            video = f.getPath();
        }
        // The shadow frame reader answers getFrameAtTime() with the frame stored at time 1.
        ShadowMediaMetadataRetriever.addFrame(video, 1, frame(video, "0"));
        // Any MediaPlayer given this path reports a duration of 2000 ms and prepares with zero
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("path", video);
        EditVideoActivity a = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        // Lets the activity's start-up tasks run before a player is attached.
        idle(500);
        // The shadow VideoView has no player: it is handed one prepared on the video.
        shadowOf(a.videoView).setDuration(2000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video);
        player.prepare();
        // Calls the listener the activity set on the video view, as the view would once
        // preparation ends; the tests expect playback to be running after this.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(player);
        idle(200);
        return a;
    }

    /** A photo layer as the mask screen hands it back: an opaque colour. */
    static ImageView addPhoto(EditVideoActivity a, int color) {
        // A 320x240 bitmap of one opaque colour, the size of the generated clip, so any
        // transparency seen later comes from the editor's own processing.
        Bitmap mask = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        mask.eraseColor(color);
        // The editor takes the new layer from this static field, so it must be set before the
        // result below.
        ImageMaskActivity.resultMask = mask;
        // 202 is the request code the editor uses for the crop screen, and an OK result for it
        // adds a layer.
        a.onActivityResult(202, Activity.RESULT_OK, null);
        idle(100);
        // The newest layer is the last child of maskLayout.
        return (ImageView) a.maskLayout.getChildAt(a.maskLayout.getChildCount() - 1);
    }

    static int alphaAt(ImageView v, int x, int y) {
        return Color.alpha(((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(x, y));
    }

    @Test
    public void loadsVideoPlaysPausesAndTimesFollowTheSeekBar() throws Exception {
        EditVideoActivity a = open();
        assertEquals(video, shadowOf(a.videoView).getVideoPath());
        assertTrue(a.videoView.isPlaying());
        assertEquals(2000, a.progressSeekBar.getMax());
        assertEquals("00:02", a.endTimeView.getText().toString());

        // A down touch halfway across a 2000 ms bar should seek to about 1000 ms. The 700–1300
        // window allows for the touch mapping and for playback during the idle.
        touch(a.progressSeekBar, MotionEvent.ACTION_DOWN, a.progressSeekBar.getWidth() / 2f, 5);
        // Gives the editor time to copy the new position into the seek bar and the start label.
        idle(250);
        int position = a.videoView.getCurrentPosition();
        assertTrue(position > 700 && position < 1300);
        assertEquals(position, a.progressSeekBar.getProgress());
        assertEquals("00:01", a.startTimeView.getText().toString());

        // Play toggles the player and both icons together: pausing shows ic_play on both buttons,
        // and resuming shows ic_pause.
        a.playButton.performClick();
        assertFalse(a.videoView.isPlaying());
        assertEquals(R.drawable.ic_play, icon(a.playButton));
        assertEquals(R.drawable.ic_play, icon(a.playOverlayButton));
        a.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(a.playButton));
        assertEquals(R.drawable.ic_pause, icon(a.playOverlayButton));
    }

    @Test
    public void photoLayerIsDraggedTakesAlphaAndBlurAndIsDeleted() throws Exception {
        EditVideoActivity a = open();
        ImageView photo = addPhoto(a, Color.RED);
        assertEquals(View.VISIBLE, a.controlLayout.getVisibility());
        assertEquals(a.videoView.getWidth(), a.maskLayout.getWidth());
        // A new layer starts at blur 50.
        assertEquals(50, a.blurSeekBar.getProgress());
        // The mask is opaque everywhere, yet at blur 50 the pixel at (40, 120), 40 px in from the
        // left edge, is expected below half alpha, so the blur fades the edge that far in.
        assertTrue(alphaAt(photo, 40, 120) < 128);

        // Dragging from (100, 100) by (30, -20) should move the layer by exactly that offset.
        drag(photo, 100, 100, 30, -20);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(-20, photo.getTranslationY(), 0.01);

        // The expected alphas fit progress / 75: 30 gives 0.4 here, and 60 gives 0.8 in the next
        // test.
        EditVideoActivity.alphaSeekBar.setProgress(30);
        assertEquals(0.4f, photo.getAlpha(), 0.001);
        EditVideoActivity.blurSeekBar.setProgress(10);
        // At blur 10 the same pixel is fully opaque again, because the smaller blur no longer
        // reaches it.
        assertEquals(255, alphaAt(photo, 40, 120));

        // Delete removes the selected layer, which here is the only one.
        a.deleteButton.performClick();
        assertEquals(0, a.maskLayout.getChildCount());
    }

    @Test
    public void touchingAPhotoLayerLoadsItsOwnAlphaAndBlurIntoTheSliders() throws Exception {
        EditVideoActivity a = open();
        ImageView first = addPhoto(a, Color.RED);
        // These values go to the first layer, which is selected because it is the newest.
        EditVideoActivity.alphaSeekBar.setProgress(30);
        EditVideoActivity.blurSeekBar.setProgress(10);
        ImageView second = addPhoto(a, Color.GREEN);
        // Adding a second layer selects it and resets the blur slider to the default 50.
        assertEquals(50, EditVideoActivity.blurSeekBar.getProgress());
        // Alpha 60 therefore lands on the second layer, giving 0.8.
        EditVideoActivity.alphaSeekBar.setProgress(60);

        // A zero-length drag is a plain touch. It selects the first layer and loads its stored
        // values, 30 and 10, into the sliders.
        drag(first, 100, 100, 0, 0);
        assertSame(first, EditVideoActivity.selectedView);
        assertEquals(30, EditVideoActivity.alphaSeekBar.getProgress());
        assertEquals(10, EditVideoActivity.blurSeekBar.getProgress());
        // Loading the first layer's values must not change the second layer's alpha.
        assertEquals(0.8f, second.getAlpha(), 0.001);

        // Delete acts on the touched layer and leaves the second one alone at index 0.
        a.deleteButton.performClick();
        assertEquals(1, a.maskLayout.getChildCount());
        assertSame(second, a.maskLayout.getChildAt(0));
    }

    @Test
    public void textLayerIsAddedMovedAndDeletedByItsHandle() throws Exception {
        EditVideoActivity a = open();
        // Opening the text screen pauses the video, and playback resumes once the text bitmap
        // comes back.
        a.textButton.performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        assertFalse(a.videoView.isPlaying());
        Bitmap text = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLUE);
        // The editor reads the returned text from this static field when the result arrives.
        TextActivity.resultBitmap = text;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        idle(100);
        StickerView layer = (StickerView) a.maskLayout.getChildAt(0);
        assertSame(layer, a.currentSticker);
        assertEquals(1, EditVideoActivity.stickerViews.size());
        assertTrue(a.videoView.isPlaying());

        // The bitmap starts centred: its top left corner is at ((w - 120) / 2, (h - 40) / 2).
        float left = (layer.getWidth() - 120) / 2f, top = (layer.getHeight() - 40) / 2f;
        // Dragging from the bitmap's centre (left + 60, top + 20) by (40, 30) moves its top left
        // corner to (left + 40, top + 30).
        drag(layer, left + 60, top + 20, 40, 30);
        // A touch at the old corner no longer hits the delete handle, so the layer stays.
        touch(layer, MotionEvent.ACTION_DOWN, left, top);
        assertSame(layer, a.maskLayout.getChildAt(0));
        // A touch at the moved corner hits the delete handle, which follows the bitmap. The layer
        // then leaves maskLayout and stickerViews, and currentSticker is cleared.
        touch(layer, MotionEvent.ACTION_DOWN, left + 40, top + 30);
        assertEquals(0, a.maskLayout.getChildCount());
        assertTrue(EditVideoActivity.stickerViews.isEmpty());
        assertNull(a.currentSticker);
    }

    @Test
    public void doneExportsAPlayableVideoShowingTheLayerAndOpensShare() throws Exception {
        EditVideoActivity a = open();
        addPhoto(a, Color.RED);
        a.doneButton.performClick();
        assertFalse(a.videoView.isPlaying());
        // Export begins by pausing the video and showing the progress dialog.
        assertTrue(a.progressDialog.isShowing());
        // Export takes real time, so the test waits until the share screen has been started.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the output path as EXTRA_TEXT.
        File out = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(new File(a.appFolder, "My Video"), out.getParentFile());
        // Output files are named Video_ followed by digits.
        assertTrue(out.getName().matches("Video_\\d+\\.mp4"));
        assertFalse(a.progressDialog.isShowing());
        // The layer covers the middle of the frame; the corner still shows the video.
        Bitmap frame = frame(out.getPath(), "1");
        // The export keeps the clip's 320 px width.
        assertEquals(320, frame.getWidth());
        int middle = frame.getPixel(160, 120), corner = frame.getPixel(2, 2), source = frame(video, "1").getPixel(2, 2);
        // The middle pixel is almost pure red, which shows the layer was drawn over the video.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
        // The corner is compared with the source frame at the same time, allowing 40 per channel
        // for re-encoding.
        assertEquals(Color.red(source), Color.red(corner), 40);
        assertEquals(Color.green(source), Color.green(corner), 40);
    }

    @Test
    public void doneExportsTheLayerAlsoWhenNoFrameOfTheVideoCouldBeRead() throws Exception {
        EditVideoActivity a = open();
        a.frameBitmap = null; // what the frame reader leaves when it cannot read the video
        addPhoto(a, Color.RED);
        a.doneButton.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Bitmap frame = frame(shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT), "1");
        // Even without a frame, the export must keep the 320 px width and draw the red layer in
        // the middle.
        assertEquals(320, frame.getWidth());
        assertTrue(Color.red(frame.getPixel(160, 120)) > 200 && Color.green(frame.getPixel(160, 120)) < 60);
    }

    @Test
    public void failedExportClosesTheDialogAndSaysSo() throws Exception {
        EditVideoActivity a = open();
        // /bin/false always exits with a non-zero status, so the export's ffmpeg run fails.
        System.setProperty("ffmpeg.path", "/bin/false");
        a.doneButton.performClick();
        // The dialog closing shows that the failed run was handled.
        await(() -> !a.progressDialog.isShowing());
        assertEquals("Video could not be created", ShadowToast.getTextOfLatestToast());
        // No share screen opens after a failure.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutAWorkingFfmpegTheUnsupportedDialogsOkClosesTheEditor() throws Exception {
        // A missing program and one that always fails must both be treated as having no working
        // ffmpeg.
        for (String program : new String[] {"/nonexistent/ffmpeg", "/bin/false"}) {
            System.setProperty("ffmpeg.path", program);
            // The check runs while the editor opens, so the property has to be set before open().
            EditVideoActivity a = open();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.device_not_supported_message), shadowOf(dialog).getMessage());
            // The editor stays open until the dialog's OK button is pressed.
            assertFalse(a.isFinishing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // idle(0) runs the tasks already queued without advancing the clock.
            idle(0);
            assertTrue(a.isFinishing());
            // Clears the recorded dialog so the second pass waits for its own dialog instead of
            // finding this one.
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void backDropsTheHandedBitmapsAndReturnsToTheVideoList() throws Exception {
        EditVideoActivity a = open();
        // Both static fields hold the same bitmap, and back must clear each field.
        EditVideoActivity.croppedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        TextActivity.resultBitmap = EditVideoActivity.croppedBitmap;
        a.onBackPressed();
        assertNull(EditVideoActivity.croppedBitmap);
        assertNull(TextActivity.resultBitmap);
        assertEquals(VideoListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
