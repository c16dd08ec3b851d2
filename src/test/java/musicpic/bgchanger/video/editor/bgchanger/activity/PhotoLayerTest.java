/*
 * Follows a photo from the picker, through the crop screen and the mask screen, into the editor as
 * a layer, checking the crop modes, the eraser and the per-layer sliders along the way. The
 * screens pass bitmaps to each other through static fields. The picked image goes in
 * EditVideoActivity.croppedBitmap, the crop in CropActivity.croppedImage, and the erased result in
 * ImageMaskActivity.resultMask, so every test starts with these cleared. Results travel back by
 * request code: 101 for the pick, 202 for the crop screen the editor opens, and 1025 for the mask
 * screen the crop screen opens. The tests replay these with receiveResult in that order.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;
import unnamed.SelectionState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLayerTest {

    @Before
    public void clearSharedState() {
        EditVideoActivity.croppedBitmap = null;
        CropActivity.croppedImage = null;
        ImageMaskActivity.resultMask = null;
        StartActivity.appConfig = null;
        SelectionState.alphaValues = new int[SelectionState.MAX_LAYERS];
        SelectionState.blurValues = new int[SelectionState.MAX_LAYERS];
    }

    @Test
    public void pickedPhotoIsCroppedMaskedAndLaidOnTheVideoWithWorkingSliders() throws Exception {
        EditVideoActivity editor = editor();
        editor.findViewById(R.id.img_edit).performClick();
        // The edit button starts a chooser for a result, with request code 101.
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picked 300x200 file comes back as the data Uri.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(imageFile(300, 200))));
        // The editor loads the whole picked image, unscaled, into croppedBitmap before it opens
        // the crop screen.
        assertEquals(300, EditVideoActivity.croppedBitmap.getWidth());
        assertEquals(200, EditVideoActivity.croppedBitmap.getHeight());
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(202, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());

        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // For 4:3 on a 300x200 image, the height of 200 is the limit, so the width is 200 * 4 / 3
        // = 266.7, rounded to 267.
        cropScreen.findViewById(R.id.ic_crop_4_3).performClick();
        cropScreen.findViewById(R.id.buttonDone).performClick();
        assertSize(267, 200, CropActivity.croppedImage);
        IntentForResult mask = shadowOf(cropScreen).getNextStartedActivityForResult();
        assertEquals(1025, mask.requestCode);
        assertEquals(ImageMaskActivity.class.getName(), mask.intent.getComponent().getClassName());
        // The crop screen stays open until the mask screen reports back.
        assertFalse(cropScreen.isFinishing());

        ImageMaskActivity maskScreen = Robolectric.buildActivity(ImageMaskActivity.class, mask.intent).setup().get();
        ImageView shown = maskScreen.findViewById(R.id.img_mask);
        // A 40 px horizontal stroke through the centre of the shown image erases along its path.
        dragAcrossCentre(shown);
        Bitmap erased = bitmapOf(shown);
        assertSize(267, 200, erased);
        // The centre pixel (133, 100) of the 267x200 result is erased, while (133, 20) above the
        // stroke is untouched. The crop source keeps its centre, so erasing works on a separate
        // bitmap.
        assertEquals(0, Color.alpha(erased.getPixel(133, 100)));
        assertEquals(255, Color.alpha(erased.getPixel(133, 20)));
        assertEquals(255, Color.alpha(CropActivity.croppedImage.getPixel(133, 100)));
        maskScreen.findViewById(R.id.img_done).performClick();
        // The mask screen hands back the same bitmap object it shows.
        assertSame(erased, ImageMaskActivity.resultMask);
        assertEquals(Activity.RESULT_OK, shadowOf(maskScreen).getResultCode());
        assertTrue(maskScreen.isFinishing());

        // The crop screen hands the mask screen's OK on to the editor.
        shadowOf(cropScreen).receiveResult(mask.intent, Activity.RESULT_OK, null);
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The editor's 202 OK result adds the layer taken from resultMask.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(1, editor.maskLayout.getChildCount());
        ImageView layer = (ImageView) editor.maskLayout.getChildAt(0);
        // A new layer starts at image alpha 230.
        assertEquals(230, layer.getImageAlpha());
        Bitmap blurred = bitmapOf(layer);
        assertSize(267, 200, blurred);
        // The default blur fades the layer's borders: corner (0, 0) ends fully transparent, and
        // (20, 60), 20 px in from the left edge, ends between 0 and 128.
        assertEquals(0, Color.alpha(blurred.getPixel(0, 0)));
        int edge = Color.alpha(blurred.getPixel(20, 60));
        assertTrue(edge > 0 && edge < 128);

        EditVideoActivity.alphaSeekBar.setProgress(30);
        assertEquals(0.4f, layer.getAlpha(), 0.001f);
        EditVideoActivity.blurSeekBar.setProgress(10);
        // Blur 10 narrows the fade, so (20, 60) becomes nearly opaque.
        assertTrue(Color.alpha(bitmapOf(layer).getPixel(20, 60)) > 200);
    }

    @Test
    public void eachCropModeGivesTheLargestCentredFrameOfItsRatioAndRotationSwapsSides() {
        // A 400x200 red image with an 8x8 blue square at x 196–203 and y 96–103, around the centre
        // (200, 100), so every centred crop has blue at its middle pixel.
        Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        for (int i = 0; i < 64; i++) {
            image.setPixel(196 + i % 8, 96 + i / 8, Color.BLUE);
        }
        EditVideoActivity.croppedBitmap = image;
        CropActivity screen = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Expected sizes: free and original keep 400x200, round and 1:1 take 200x200, and height
        // 200 limits the rest. For example, 16:9 gives 200 * 16 / 9 = 355.6, rounded to 356, and
        // 9:16 gives 112.5, rounded to 113.
        int[][] modes = {{R.id.ic_crop_free, 400, 200}, {R.id.ic_crop_original, 400, 200},
                {R.id.ic__crop_round, 200, 200}, {R.id.ic_crop_1_1, 200, 200},
                {R.id.ic_crop_3_4, 150, 200}, {R.id.ic_crop_4_3, 267, 200},
                {R.id.ic_crop_6_4, 300, 200}, {R.id.ic_crop_4_6, 133, 200},
                {R.id.ic_crop_16_9, 356, 200}, {R.id.ic_crop_9_16, 113, 200}};
        for (int[] mode : modes) {
            screen.findViewById(mode[0]).performClick();
            Bitmap cropped = screen.cropImageView.getCroppedBitmap();
            assertSize(mode[1], mode[2], cropped);
            assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        }
        // The round crop is 200x200 with transparent corners, while (100, 2) at the top middle
        // lies inside the circle and stays red.
        screen.findViewById(R.id.ic__crop_round).performClick();
        Bitmap circle = screen.cropImageView.getCroppedBitmap();
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(0, Color.alpha(circle.getPixel(197, 197)));
        assertEquals(Color.RED, circle.getPixel(100, 2));

        // After a right turn the image is 200x400, so width limits the 6:4 crop to 200 * 4 / 6 =
        // 133 high, and the free crop is the whole 200x400.
        screen.findViewById(R.id.buttonRotateRight).performClick();
        screen.findViewById(R.id.ic_crop_6_4).performClick();
        assertSize(200, 133, screen.cropImageView.getCroppedBitmap());
        screen.findViewById(R.id.ic_crop_free).performClick();
        assertSize(200, 400, screen.cropImageView.getCroppedBitmap());
        // A left turn undoes the rotation, giving 400x200 again.
        screen.findViewById(R.id.buttonRotateLeft).performClick();
        assertSize(400, 200, screen.cropImageView.getCroppedBitmap());
    }

    @Test
    public void missingImageToastsAndClosesTheCropScreen() {
        // croppedBitmap was cleared before the test, so the crop screen opens with no image.
        CropActivity screen = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertEquals("Invalid Image Please Try Another one !!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelledPickOpensNoCropScreen() throws Exception {
        EditVideoActivity editor = editor();
        editor.findViewById(R.id.img_edit).performClick();
        // getNextStartedActivity also consumes the pick, so the later null check sees only what is
        // started after the cancel.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void maskLeftWithBackAddsNoLayer() throws Exception {
        // The mask screen needs a crop to show before back can be tested.
        CropActivity.croppedImage = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ImageMaskActivity maskScreen = Robolectric.buildActivity(ImageMaskActivity.class).setup().get();
        maskScreen.onBackPressed();
        assertTrue(maskScreen.isFinishing());
        assertNull(ImageMaskActivity.resultMask);
        EditVideoActivity editor = editor();
        // A cancelled crop result with no mask leaves maskLayout empty.
        editor.onActivityResult(202, Activity.RESULT_CANCELED, null);
        assertEquals(0, editor.maskLayout.getChildCount());
    }

    @Test
    public void touchingALayerSelectsItSoTheSlidersChangeOnlyThatLayer() throws Exception {
        EditVideoActivity editor = editor();
        for (int i = 0; i < 2; i++) {
            // Each pass leaves a 300x200 blue mask and replays result 202, so two layers are read
            // afterwards.
            ImageMaskActivity.resultMask = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            ImageMaskActivity.resultMask.eraseColor(Color.BLUE);
            editor.onActivityResult(202, Activity.RESULT_CANCELED, null);
        }
        ImageView first = (ImageView) editor.maskLayout.getChildAt(0);
        ImageView second = (ImageView) editor.maskLayout.getChildAt(1);
        // The sliders act on the last layer added, which is the second.
        EditVideoActivity.alphaSeekBar.setProgress(30);
        EditVideoActivity.blurSeekBar.setProgress(10);

        long now = android.os.SystemClock.uptimeMillis();
        // Touching the first layer selects it and loads its untouched defaults, alpha 75 and blur
        // 50.
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(75, EditVideoActivity.alphaSeekBar.getProgress());
        assertEquals(50, EditVideoActivity.blurSeekBar.getProgress());
        // Alpha 60 now reaches only the first layer (0.8) while the second keeps 0.4. The second's
        // blur of 10 leaves (20, 60) nearly opaque, whereas the first, still at blur 50, stays
        // below half there.
        EditVideoActivity.alphaSeekBar.setProgress(60);
        assertEquals(0.8f, first.getAlpha(), 0.001f);
        assertEquals(0.4f, second.getAlpha(), 0.001f);
        assertTrue(Color.alpha(bitmapOf(second).getPixel(20, 60)) > 200);
        assertTrue(Color.alpha(bitmapOf(first).getPixel(20, 60)) < 128);
    }

    private static EditVideoActivity editor() throws Exception {
        // Makes a 1 s, 320x240, 10 fps clip with no sound, using the ffmpeg found on the PATH and
        // overwriting any earlier file.
        File video = new File(Environment.getExternalStorageDirectory(), "in.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10:duration=1", "-pix_fmt", "yuv420p", video.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent().putExtra("path", video.getPath())).setup().get();
        // 600 ms of looper time lets the editor finish starting before the test acts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return editor;
    }

    private static File imageFile(int width, int height) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The image is written to the external storage directory so it can be returned as a file
        // Uri.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void dragAcrossCentre(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // All three events share one timestamp, and the stroke runs at mid height from 20 px left
        // of centre to 20 px right of it.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 20, y, 0));
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compares "WxH" strings so a failure shows both sizes in one message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
