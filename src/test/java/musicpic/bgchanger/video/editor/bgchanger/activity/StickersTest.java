/*
 * Checks that stickers chosen on the Stickers screen become layers on the video editor. pick makes
 * the whole round trip: it clicks the editor's sticker button, builds the picker from the intent
 * that click started for result, taps a grid cell or presses back, and feeds the picker's result
 * back to the editor. holds compares a layer's private bitmap with a decoded drawable, which needs
 * the native graphics mode so bitmaps carry real pixels.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import musicpic.bgchanger.video.editor.bgchanger.R;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {

    /** Opens the picker from the editor's sticker button, picks the sticker at position (null: back) and hands the result back. */
    static void pick(EditVideoActivity editor, Integer position) {
        editor.stickerButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The editor must ask with request code 808; receiveResult hands the answer back under
        // that same request.
        assertEquals(808, request.requestCode);
        Stickers picker = Robolectric.buildActivity(Stickers.class, request.intent).setup().get();
        // Lets the picker's grid lay out its cells before one is looked up by position.
        EditVideoActivityTest.idle(100);
        if (position == null) {
            picker.onBackPressed();
        } else {
            GridView grid = picker.findViewById(R.id.grid_stickers);
            // The position also serves as the item id in the click.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        assertTrue(picker.isFinishing());
        // Whatever the picker set, including a cancel with no intent, reaches the editor's result
        // handling.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        EditVideoActivityTest.idle(100);
    }

    static boolean holds(StickerView layer, int drawable) {
        Bitmap image = BitmapFactory.decodeResource(layer.getResources(), drawable);
        // Reads the layer's private bitmap field by reflection; sameAs is true only for equal
        // size, config and pixels.
        return ((Bitmap) ReflectionHelpers.getField(layer, "bitmap")).sameAs(image);
    }

    @Test
    public void twoPicksAddTwoStickerLayersWithThoseImagesAndBackAddsNone() throws Exception {
        EditVideoActivity editor = EditVideoActivityTest.open();
        pick(editor, 0);
        pick(editor, 2);
        // After a pick is applied, the static handoff is cleared, so a later back cannot add the
        // last sticker again.
        assertNull(Stickers.pendingSticker);
        pick(editor, null);

        // The back press added no third layer: both the view group and the static list hold
        // exactly two.
        assertEquals(2, editor.maskLayout.getChildCount());
        assertEquals(2, EditVideoActivity.stickerViews.size());
        StickerView first = (StickerView) editor.maskLayout.getChildAt(0);
        StickerView second = (StickerView) editor.maskLayout.getChildAt(1);
        assertTrue(holds(first, R.drawable.sticker_0));
        assertTrue(holds(second, R.drawable.sticker_2));
        assertFalse(holds(second, R.drawable.sticker_0));
        assertSame(second, editor.currentSticker);
        // Only the newest layer stays in edit mode, and the editor's video plays again after the
        // picker returns.
        assertFalse((Boolean) ReflectionHelpers.getField(first, "inEdit"));
        assertTrue(editor.videoView.isPlaying());
    }
}
