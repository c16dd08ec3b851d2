/*
 * Exercises the text design screen, whose entry dialog, tool panels and Done and Back buttons
 * shape a TextView and hand a rendered bitmap back through a static field. start builds the
 * activity, optionally fills the dialog, and drains the main looper; click, touch and tap dispatch
 * input and drain it again so that anything the views post runs before the assertions. Selections
 * live in SelectionState statics and the result in TextActivity.resultBitmap, so resetStatics puts
 * them back before every test. Native graphics mode gives real text measurement and real pixels in
 * the rendered result.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import musicpic.bgchanger.video.editor.bgchanger.R;
import unnamed.SelectionState;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    @Before
    public void resetStatics() {
        // -1 means nothing chosen for pattern, background and font; blurType 0 is the normal
        // style, as the blur test shows.
        SelectionState.selectedPattern = -1;
        SelectionState.selectedBg = -1;
        SelectionState.textFontIndex = -1;
        SelectionState.blurType = 0;
        TextActivity.resultBitmap = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen; types the text, if any, into the entry dialog and presses OK. */
    private static TextActivity start(String text) {
        TextActivity a = Robolectric.buildActivity(TextActivity.class).setup().get();
        if (text != null) {
            // Setup shows the entry dialog, so the latest dialog is that one.
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_add)).setText(text);
            d.findViewById(R.id.img_ok).performClick();
        }
        idle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static View item(RecyclerView list, int i) {
        // Only positions bound to a view holder are found; an unbound position returns null and
        // this throws.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Each event uses the current uptime as both down and event time with no meta state, and an
     * idle after it lets scrolls and clicks settle.
     */
    private static void touch(View v, int action, float x) { // at y = 20
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
        idle();
    }

    private static void tap(View v, float x) {
        touch(v, ACTION_DOWN, x);
        touch(v, ACTION_UP, x);
    }

    private static int drawable(ImageView v) {
        // Compares icons by the resource id their drawable was created from, so radio states can
        // be checked by id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void entryOpensTheDialogWhoseOkNeedsText() {
        TextActivity a = start(null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // OK with an empty field must toast and keep the dialog open.
        d.findViewById(R.id.img_ok).performClick();
        assertEquals(a.getString(R.string.add_text_first), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.et_add)).setText("Hello");
        d.findViewById(R.id.img_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals("Hello", a.textView.getText().toString());

        // Cancel on a new dialog leaves the text as it was.
        click(a, R.id.img_add);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.img_cancel).performClick();
        assertEquals("Hello", a.textView.getText().toString());
    }

    @Test
    public void everyToolAndDoneRefuseEmptyText() {
        TextActivity a = start(null);
        // Every tool, the four blur style rows and Done; each click must add exactly one toast
        // while there is no text.
        int[] tools = {R.id.img_font_color, R.id.img_font_style, R.id.img_font_size, R.id.img_shadow,
                R.id.img_blur, R.id.img_pattern, R.id.img_bg, R.id.layout_normal, R.id.layout_solid,
                R.id.layout_outer, R.id.layout_inner, R.id.img_done};
        for (int id : tools) {
            int toasts = ShadowToast.shownToastCount();
            click(a, id);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
        assertEquals(a.getString(R.string.add_text_first), ShadowToast.getTextOfLatestToast());
        // The font panel shown on entry is still the only one; no style or result was set.
        assertEquals(VISIBLE, a.stylePanel.getVisibility());
        for (View p : new View[]{a.colorPanel, a.sizePanel, a.shadowPanel, a.blurPanel, a.patternPanel, a.bgPanel}) {
            assertEquals(GONE, p.getVisibility());
        }
        assertEquals(0, SelectionState.blurType);
        assertFalse(a.isFinishing());
        assertNull(TextActivity.resultBitmap);
    }

    @Test
    public void paletteTapColoursTheTextAndMarksOnlyThatSwatch() {
        TextActivity a = start("Hello");
        click(a, R.id.img_font_color);
        assertEquals(VISIBLE, a.colorPanel.getVisibility());
        // All 180 swatches are laid out as children at once, so a swatch can be reached by its
        // index later.
        assertEquals(180, a.colorList.getChildCount());

        // Drag the row 300 px left, then tap 20 px in: the swatch under the finger is the 6th.
        touch(a.colorList, ACTION_DOWN, 310);
        // Fifteen moves of 20 px, from 310 down to 10, add up to the 300 px scroll checked next;
        // the tap at x 20 then lands 320 px into the row.
        for (int x = 290; x >= 10; x -= 20) {
            touch(a.colorList, ACTION_MOVE, x);
        }
        touch(a.colorList, ACTION_UP, 10);
        assertEquals(300, a.colorList.getScrollX());
        tap(a.colorList, 20);
        assertEquals(5, a.colorAdapter.selected);
        // The text takes the colour stored for the sixth swatch.
        assertEquals(a.getResources().getInteger(R.integer.c6), a.textView.getCurrentTextColor());
        // Only the tapped swatch shows its mark; its neighbour stays hidden.
        assertEquals(VISIBLE, a.colorList.getChildAt(5).findViewById(R.id.img_selected).getVisibility());
        assertEquals(GONE, a.colorList.getChildAt(4).findViewById(R.id.img_selected).getVisibility());
    }

    @Test
    public void fontTapSetsTheAssetTypefaceAndMarksIt() throws Exception {
        TextActivity a = start("Hello");
        // The list comes from the fonts asset folder itself, so every shipped font is checked in
        // the order the screen lists them.
        String[] names = a.getAssets().list("fonts");
        click(a, R.id.img_font_style);
        for (int i = 0; i < names.length; i++) {
            item(a.styleRecycler, i).performClick();
            idle();
            assertEquals(i, SelectionState.textFontIndex);
            // The text measures as the asset font does at the same size.
            Paint expected = new Paint(a.textView.getPaint());
            expected.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/" + names[i]));
            assertEquals(expected.measureText("Hello"), a.textView.getPaint().measureText("Hello"), 0.01f);
            for (int j = 0; j < names.length; j++) {
                int bg = ((ColorDrawable) item(a.styleRecycler, j).getBackground()).getColor();
                // Exactly the tapped row carries the button colour as background.
                assertEquals(j == i, bg == a.getColor(R.color.button));
            }
        }
    }

    @Test
    public void sizeBarSetsProgressPlus25Sp() {
        TextActivity a = start("Hello");
        click(a, R.id.img_font_size);
        assertEquals(VISIBLE, a.sizePanel.getVisibility());
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        // Text starts at 30 sp; progress 20 gives 45 sp, which fits size equals progress plus 25
        // sp.
        assertEquals(30 * sp, a.textView.getTextSize(), 0.01f);
        a.sizeSeekBar.setProgress(20);
        assertEquals(45 * sp, a.textView.getTextSize(), 0.01f);
    }

    @Test
    public void shadowBarPicksTheShadowByRange() {
        TextActivity a = start("Hello");
        click(a, R.id.img_shadow);
        assertEquals(VISIBLE, a.shadowPanel.getVisibility());
        // progress -> radius, dy
        int[][] cases = {{30, 10, 15}, {50, 15, 0}, {80, 10, -15}, {0, 0, 0}};
        // 30 falls in the low range with radius 10 and dy 15, 50 in the middle with radius 15 and
        // no offset, 80 in the high range with radius 10 and dy -15; 0 removes the shadow, leaving
        // colour 0.
        for (int[] c : cases) {
            a.shadowSeekBar.setProgress(c[0]);
            assertEquals(c[0], a.shadowProgress);
            assertEquals(c[1], a.textView.getShadowRadius(), 0f);
            assertEquals(c[2], a.textView.getShadowDy(), 0f);
            assertEquals(c[0] == 0 ? 0 : Color.BLACK, a.textView.getShadowColor());
        }
    }

    @Test
    public void blurStyleSetsMaskAndRadiosAndDropsTheShadow() {
        TextActivity a = start("Hello");
        click(a, R.id.img_blur);
        assertEquals(VISIBLE, a.blurPanel.getVisibility());
        int[] layouts = {R.id.layout_normal, R.id.layout_solid, R.id.layout_outer, R.id.layout_inner};
        ImageView[] radios = {a.normalRadio, a.solidRadio, a.outerRadio, a.innerRadio};
        for (int style = 1; style < 4; style++) {
            // A shadow is set before each style so the test can see that choosing the style clears
            // it: progress back to 0 and radius 0.
            a.shadowSeekBar.setProgress(30);
            click(a, layouts[style]);
            assertEquals(style, SelectionState.blurType);
            assertTrue(a.textView.getPaint().getMaskFilter() instanceof BlurMaskFilter);
            assertEquals(0, a.shadowProgress);
            assertEquals(0f, a.textView.getShadowRadius(), 0f);
            // Reopening the panel shows the same radio pressed.
            click(a, R.id.img_blur);
            for (int r = 0; r < 4; r++) {
                assertEquals(r == style ? R.drawable.radio_press : R.drawable.radio_unpress, drawable(radios[r]));
            }
        }
        // Normal sets blurType back to 0 and removes the mask filter.
        click(a, R.id.layout_normal);
        assertEquals(0, SelectionState.blurType);
        assertNull(a.textView.getPaint().getMaskFilter());
        assertEquals(R.drawable.radio_press, drawable(a.normalRadio));

        // Normal keeps a shadow set since; touching the shadow bar drops a blur style.
        a.shadowSeekBar.setProgress(80);
        // Progress 80 gives dy -15, and choosing Normal afterwards must not change it.
        click(a, R.id.layout_normal);
        assertEquals(-15f, a.textView.getShadowDy(), 0f);
        click(a, R.id.layout_outer);
        click(a, R.id.img_shadow);
        // Tapping the bar at x 100 resets an active blur style to normal; the new dy of 15 falls
        // in the same range as progress 30 in the table above.
        tap(a.shadowSeekBar, 100);
        assertEquals(0, SelectionState.blurType);
        assertNull(a.textView.getPaint().getMaskFilter());
        assertEquals(15f, a.textView.getShadowDy(), 0f);
    }

    @Test
    public void patternTapFillsTheTextAndResetTakesItAway() {
        TextActivity a = start("Hello");
        click(a, R.id.img_pattern);
        item(a.patternRecycler, 3).performClick();
        idle();
        // A pattern fills the text through a BitmapShader on the paint, and the reset icon hides
        // while a pattern is set.
        assertTrue(a.textView.getPaint().getShader() instanceof BitmapShader);
        assertEquals(3, SelectionState.selectedPattern);
        assertEquals(GONE, a.patternResetImage.getVisibility());
        // Reopening the panel rebinds the items, so the mark on item 3 must come from the stored
        // selection.
        click(a, R.id.img_pattern);
        assertEquals(VISIBLE, item(a.patternRecycler, 3).findViewById(R.id.img_selected).getVisibility());

        // The reset button removes the shader, turns the text black, sets the index to -1, shows
        // the reset icon and unmarks item 3.
        click(a, R.id.img_pattern_0);
        assertNull(a.textView.getPaint().getShader());
        assertEquals(Color.BLACK, a.textView.getCurrentTextColor());
        assertEquals(-1, SelectionState.selectedPattern);
        assertEquals(VISIBLE, a.patternResetImage.getVisibility());
        assertEquals(GONE, item(a.patternRecycler, 3).findViewById(R.id.img_selected).getVisibility());
    }

    @Test
    public void backgroundTapSetsItBehindTheTextAndResetTakesItAway() {
        TextActivity a = start("Hello");
        click(a, R.id.img_bg);
        item(a.bgRecycler, 2).performClick();
        idle();
        // Position 2 maps to the bg_2 drawable behind the text.
        assertEquals(R.drawable.bg_2, shadowOf(a.textView.getBackground()).getCreatedFromResId());
        assertEquals(2, SelectionState.selectedBg);
        assertEquals(GONE, a.bgResetImage.getVisibility());
        assertEquals(VISIBLE, item(a.bgRecycler, 2).findViewById(R.id.img_selected).getVisibility());

        click(a, R.id.img_bg_0);
        // Reset leaves a transparent ColorDrawable rather than no background.
        assertEquals(0, ((ColorDrawable) a.textView.getBackground()).getColor());
        assertEquals(-1, SelectionState.selectedBg);
        assertEquals(VISIBLE, a.bgResetImage.getVisibility());
    }

    @Test
    public void doneRendersTheTextIntoResultBitmapAndReturnsOk() {
        TextActivity a = start("Hello");
        click(a, R.id.img_font_color);
        // The red pixel count below expects this swatch to draw pure red.
        a.colorList.performItemClick(a.colorList.getChildAt(2), 2, 2);
        // The size is read before Done, which finishes the activity.
        int w = a.textView.getWidth(), h = a.textView.getHeight();
        click(a, R.id.img_done);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap b = TextActivity.resultBitmap;
        assertEquals(w, b.getWidth());
        assertEquals(h, b.getHeight());
        // Counts exact red pixels and fully transparent ones over the whole bitmap: more than 20
        // red shows the text drawn, and over half clear shows nothing behind it.
        int red = 0, clear = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int p = b.getPixel(x, y);
                if (p == Color.RED) red++;
                if (Color.alpha(p) == 0) clear++;
            }
        }
        assertTrue("text drawn in the chosen colour", red > 20);
        assertTrue("no background behind it", clear > w * h / 2);
    }

    @Test
    public void backCancelsAndResetsTheSelections() {
        // Runs once with the on-screen back button and once with system back.
        for (boolean systemBack : new boolean[]{false, true}) {
            TextActivity a = start("Hello");
            click(a, R.id.img_pattern);
            item(a.patternRecycler, 1).performClick();
            click(a, R.id.img_bg);
            item(a.bgRecycler, 1).performClick();
            idle();
            // A leftover bitmap is planted so the system back path can be seen clearing it; the
            // button path is not checked for it.
            TextActivity.resultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            if (systemBack) {
                a.onBackPressed();
                assertNull(TextActivity.resultBitmap);
            } else {
                click(a, R.id.img_back);
            }
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing());
            // Either way, both selections go back to -1 and both reset icons show again.
            assertEquals(-1, SelectionState.selectedPattern);
            assertEquals(-1, SelectionState.selectedBg);
            assertEquals(VISIBLE, a.patternResetImage.getVisibility());
            assertEquals(VISIBLE, a.bgResetImage.getVisibility());
        }
    }
}
