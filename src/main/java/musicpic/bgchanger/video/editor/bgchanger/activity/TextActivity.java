/*
 * Lets the user type a piece of text, style it and export it as a bitmap. onCreate binds the
 * views, fills the color list, decodes the pattern bitmaps, lists the bundled fonts, opens the
 * add-text dialog and wires every listener. Each toolbar button calls hidePanels and then shows
 * its own option panel. The seek bars and the four blur rows change the shadow, size and mask
 * filter of textView. Listeners share state through shadowProgress, inputText and the static
 * SelectionState fields. Done draws textView into the static resultBitmap and finishes with
 * RESULT_OK, while both back paths reset the selection and finish with RESULT_CANCELED.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.view.HorizontalListView;

import unnamed.BaseActivity;
import unnamed.BgAdapter;
import unnamed.ColorAdapter;
import unnamed.ColorResourceLoader;
import unnamed.FontAdapter;
import unnamed.PatternAdapter;
import unnamed.SelectionState;

/**
 * Editing screen whose preview textView is both the live preview and the source of the exported
 * image, so every style change is applied directly to that view.
 */
public class TextActivity
        extends BaseActivity {

    /**
     * Ten background thumbnails, passed to BgAdapter when the background panel opens; index i
     * pairs with bgDrawables[i].
     */
    public int[] bgIcons = {R.drawable.ic_bg_0,R.drawable.ic_bg_1,R.drawable.ic_bg_2,R.drawable.ic_bg_3,R.drawable.ic_bg_4,R.drawable.ic_bg_5,R.drawable.ic_bg_6,R.drawable.ic_bg_7,R.drawable.ic_bg_8,R.drawable.ic_bg_9};
    /**
     * Full-size backgrounds in the same order as bgIcons, so both arrays must keep ten entries in
     * matching order.
     */
    public int[] bgDrawables = {R.drawable.bg_0,R.drawable.bg_1,R.drawable.bg_2,R.drawable.bg_3,R.drawable.bg_4,R.drawable.bg_5,R.drawable.bg_6,R.drawable.bg_7,R.drawable.bg_8,R.drawable.bg_9};
    public BgAdapter bgAdapter;
    public RecyclerView bgRecycler;
    /**
     * Static so the caller can read the export after this activity finishes; within this class
     * only the Done listener assigns it, and it keeps the last exported bitmap until it is
     * overwritten.
     */
    public static Bitmap resultBitmap;
    public DisplayMetrics displayMetrics;
    public LinearLayout addButton;
    public ImageView backButton;
    public LinearLayout bgButton;
    public LinearLayout blurButton;
    /**
     * File names listed from the "fonts" asset folder; it stays null if that listing throws, and
     * it is handed as is to every FontAdapter built here.
     */
    public String[] fontNames;
    public LinearLayout shadowButton;
    public LinearLayout fontSizeButton;
    public LinearLayout fontStyleButton;
    public LinearLayout patternButton;
    public LinearLayout fontColorButton;
    public ImageView doneButton;
    public LinearLayout blurLayout;
    public LinearLayout normalLayout;
    public LinearLayout outerLayout;
    public LinearLayout solidLayout;
    public LinearLayout innerLayout;
    public ImageView normalRadio;
    public ImageView outerRadio;
    public ImageView solidRadio;
    public ImageView innerRadio;
    public LinearLayout textLayout;
    public ImageView patternFirstImage;
    public ImageView patternResetImage;
    public ImageView bgFirstImage;
    public ImageView bgResetImage;
    public RecyclerView patternRecycler;
    /**
     * A new dialog replaces this reference on each showAddTextDialog call, so the lifecycle
     * methods can only dismiss the most recent one.
     */
    public Dialog addTextDialog;
    /**
     * Last text confirmed in the dialog. The pattern reset, the font color button and every
     * non-normal blur write it back into textView, so it is null until OK has first succeeded.
     */
    public String inputText;
    public RelativeLayout bottomPanel;
    public RelativeLayout workPanel;
    public RelativeLayout blurPanel;
    public RelativeLayout textPanel;
    public RelativeLayout bgPanel;
    public RelativeLayout sizePanel;
    public RelativeLayout patternPanel;
    public RelativeLayout stylePanel;
    public RelativeLayout shadowPanel;
    public RelativeLayout colorPanel;

    /**
     * Thirteen pattern thumbnails given to PatternAdapter; index i matches patternDrawables[i] and
     * patternBitmaps[i].
     */
    public int[] patternIcons = {R.drawable.ic_pattern_00,R.drawable.ic_pattern_01,R.drawable.ic_pattern_02,R.drawable.ic_pattern_03,R.drawable.ic_pattern_04,R.drawable.ic_pattern_05,R.drawable.ic_pattern_06,R.drawable.ic_pattern_07,R.drawable.ic_pattern_08,R.drawable.ic_pattern_09,R.drawable.ic_pattern_10,R.drawable.ic_pattern_11,R.drawable.ic_pattern_12};
    /**
     * Full pattern drawables, decoded into patternBitmaps in onCreate in this same order.
     */
    public int[] patternDrawables = {R.drawable.pattern_00,R.drawable.pattern_01,R.drawable.pattern_02,R.drawable.pattern_03,R.drawable.pattern_04,R.drawable.pattern_05,R.drawable.pattern_06,R.drawable.pattern_07,R.drawable.pattern_08,R.drawable.pattern_09,R.drawable.pattern_10,R.drawable.pattern_11,R.drawable.pattern_12};
    public SeekBar sizeSeekBar;
    public TextView textView;
    public PatternAdapter patternAdapter;
    /**
     * Last value of the shadow seek bar. applyBlur reads it to restore the shadow on a NORMAL blur
     * and sets it to 0 when any other blur is applied.
     */
    public int shadowProgress = 0;

    /**
     * Holds one decoded bitmap per patternDrawables entry, filled once in onCreate; its positions
     * line up with the pattern adapter's positions.
     */
    public ArrayList<Bitmap> patternBitmaps;
    public SeekBar shadowSeekBar;
    /**
     * Holds the color of the last swatch tapped. Its starting value is not applied to textView in
     * onCreate, and the pattern reset and color button set black without updating it.
     */
    public int textColor = -2013265784;
    public HorizontalListView colorList;
    public ColorAdapter colorAdapter;
    /**
     * One list feeds both ColorAdapter and the item click listener, so a tapped position indexes
     * the very color the adapter drew.
     */
    public ArrayList<Integer> colors = new ArrayList();
    public RecyclerView styleRecycler;

    /**
     * Static, with the activity passed in explicitly, because it both styles the view and updates
     * the activity's shadowProgress. NORMAL removes any mask filter and rebuilds the shadow from
     * shadowProgress. SOLID, OUTER and INNER drop the shadow and set a blur mask whose radius
     * follows the current text size.
     */
    public static void applyBlur(final TextActivity textAct, final TextView tv, BlurMaskFilter.Blur blur){
        if (blur==BlurMaskFilter.Blur.NORMAL){
            tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tv.getPaint().setMaskFilter(null);
            // With progress 0 the shadow is left untouched here; a prior non-normal blur has
            // already cleared it, so nothing reappears.
            if (0 != textAct.shadowProgress) {
                if (0 == textAct.shadowProgress) {
                    tv.setShadowLayer(0, 0, 0, 0);
                } else if (textAct.shadowProgress < 50) {
                    // Progress 1 to 49 puts a shadow of radius 10, offset 15 pixels down, under
                    // the text, as in the seek bar listener.
                    tv.setShadowLayer(10.0f, 0.0f, 15.0f, Color.BLACK);
                } else if (50 < textAct.shadowProgress) {
                    // Progress 51 and up flips the same shadow to 15 pixels above the text.
                    tv.setShadowLayer(10.0f, 0.0f, -15.0f, Color.BLACK);
                } else if (50 == textAct.shadowProgress) {
                    // Exactly 50 gives an unshifted glow of radius 15 around the text.
                    tv.setShadowLayer(15.0f, 0.0f, 0.0f, Color.BLACK);
                }
            }
        }else{
            // getTextSize is in pixels, so the radius grows with size and screen density: 30sp at
            // a scaled density of 3 is 90px, giving a radius of 9.
            float blurSize = tv.getTextSize() / 10;
            // Mask filters are drawn reliably only on a software layer, so this must come before the
            // filter is set.
            tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Zeroing this makes a later NORMAL choice leave the shadow off; the shadow seek bar
            // thumb itself is not moved by this method.
            textAct.shadowProgress = 0;
            // Replaces the shown text with the last confirmed input before the filter goes on.
            tv.setText(textAct.inputText);
            // Clears any shadow so the blur mask is the only effect drawn.
            tv.setShadowLayer(0, 0, 0, 0);
            tv.getPaint().setMaskFilter(new BlurMaskFilter(blurSize, blur));
        }
    }

    /**
     * Builds a fresh dialog on each call, from onCreate and from the add button. OK copies the
     * entered text into inputText and textView only if it is not empty, and Cancel closes the
     * dialog without changing the text.
     */
    public void showAddTextDialog() {
        addTextDialog = new Dialog(TextActivity.this);
        addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view leaves only the dialog layout's own drawing visible.
        addTextDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Non-cancelable, so back and outside touches do not close it; only OK, Cancel or the
        // lifecycle dismissals here do.
        addTextDialog.setCancelable(false);

        addTextDialog.setContentView(R.layout.dialog_add_text);
        LinearLayout mainLayout = addTextDialog.findViewById(R.id.main);
        LinearLayout bottomLayout = addTextDialog.findViewById(R.id.layout_bottom);

        final Button okButton = addTextDialog.findViewById(R.id.img_ok);
        Button cancelButton = addTextDialog.findViewById(R.id.img_cancel);
        final EditText input = addTextDialog.findViewById(R.id.et_add);

        okButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // matches("") is true only for an empty string, so text made only of spaces is
                // accepted as input.
                if (input.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes first; then inputText and textView receive the same
                    // string, keeping the later resets in step with what was confirmed.
                    addTextDialog.dismiss();
                    inputText = input.getText().toString();
                    textView.setText(inputText);
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                addTextDialog.dismiss();
            }
        });
        addTextDialog.show();
    }

    /**
     * Does the same as the back button listener, with a cache clean first. It resets the static
     * pattern and background selections to -1 and refreshes whichever adapters exist, since they
     * are created only when their panels first open. It then closes any showing dialog so it is
     * not left attached to a finishing activity.
     */
    @Override
    public void onBackPressed(){
        CacheCleaner.clean();
        SelectionState.selectedPattern=-1;
        SelectionState.selectedBg=-1;
        if(bgAdapter != null){
            this.bgAdapter.notifyDataSetChanged();
        }

        if(patternAdapter != null){
            this.patternAdapter.notifyDataSetChanged();
        }
        // Shows the reset thumbnails again, matching the cleared selection state.
        this.patternResetImage.setVisibility(View.VISIBLE);
        bgResetImage.setVisibility(View.VISIBLE);
        if (addTextDialog != null && addTextDialog.isShowing()) {
            addTextDialog.dismiss();
        }
        // The caller sees RESULT_CANCELED here and should not read resultBitmap as a new export.
        TextActivity.this.setResult(RESULT_CANCELED);
        TextActivity.this.finish();
    }

    /**
     * All view lookups must come before the listener setup below, because every listener reads
     * these fields directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is first measured without a status
        // bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        FrameLayout banner = findViewById(R.id.banner_AdView);
        // The banner goes into its own frame; no later code here reads that frame again.
        MyApplication.showAppnextBanner(this, 1, banner, "APPNEXT_PLACEMENT_ID");

        // Get window size
        displayMetrics = getResources().getDisplayMetrics();


        // Keeps the display awake only while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        this.styleRecycler = findViewById(R.id.rcv_style);
        this.bgRecycler = findViewById(R.id.rcv_bg);
        this.patternRecycler = findViewById(R.id.rcv_pattern);



        this.textLayout = findViewById(R.id.layout_text);
        this.blurLayout = findViewById(R.id.layout_blur);
        this.normalLayout = findViewById(R.id.layout_normal);
        this.outerLayout = findViewById(R.id.layout_outer);
        this.solidLayout = findViewById(R.id.layout_solid);

        this.innerLayout = findViewById(R.id.layout_inner);
        this.shadowSeekBar = findViewById(R.id.seekbar_shadow);
        this.sizeSeekBar = findViewById(R.id.seekbar_size);

        this.textView = findViewById(R.id.tv_text);
        this.backButton = findViewById(R.id.img_back);
        this.doneButton = findViewById(R.id.img_done);
        this.blurButton = findViewById(R.id.img_blur);
        this.addButton = findViewById(R.id.img_add);
        this.patternButton = findViewById(R.id.img_pattern);


        this.fontColorButton = findViewById(R.id.img_font_color);

        this.fontStyleButton = findViewById(R.id.img_font_style);

        this.shadowButton = findViewById(R.id.img_shadow);
        this.fontSizeButton = findViewById(R.id.img_font_size);
        this.bgButton = findViewById(R.id.img_bg);

        this.patternFirstImage = findViewById(R.id.img_pattern_0);
        this.patternResetImage = findViewById(R.id.img_pattern_00);
        this.bgFirstImage = findViewById(R.id.img_bg_0);
        this.bgResetImage = findViewById(R.id.img_bg_00);

        this.bottomPanel = findViewById(R.id.relative_bottom);
        this.workPanel= findViewById(R.id.relative_work);
        this.textPanel= findViewById(R.id.relative_text);
        this.sizePanel = findViewById(R.id.relative_size);
        this.stylePanel = findViewById(R.id.relative_style);
        this.blurPanel = findViewById(R.id.relative_blur);
        this.bgPanel = findViewById(R.id.relative_bg);
        this.patternPanel = findViewById(R.id.relative_pattern);
        this.shadowPanel = findViewById(R.id.relative_shadow);
        this.colorPanel = findViewById(R.id.relative_color);

        this.normalRadio = findViewById(R.id.img_normal);
        this.innerRadio = findViewById(R.id.img_inner);
        this.outerRadio = findViewById(R.id.img_outer);
        this.solidRadio = findViewById(R.id.img_solid);

        // The size listener maps progress to progress + 25 sp, so this range gives 25 to 50 sp,
        // and the start value 5 maps to 30 sp.
        this.sizeSeekBar.setMax(25);
        this.sizeSeekBar.setProgress(5);

        // Matches the seek bar's start value of 5 (5 + 25 = 30), so the first drag does not jump
        // the text size.
        this.textView.setTextSize(30);

        this.colorList = findViewById(R.id.hlvColor);
        // Swatch position follows the order of these calls, not the resource numbers; c51 to c60
        // and c151 to c160 are not added here.
        ColorResourceLoader.addColor(this,R.integer.c1,colors);
        ColorResourceLoader.addColor(this,R.integer.c2,colors);
        ColorResourceLoader.addColor(this,R.integer.c3,colors);
        ColorResourceLoader.addColor(this,R.integer.c4,colors);
        ColorResourceLoader.addColor(this,R.integer.c5,colors);
        ColorResourceLoader.addColor(this,R.integer.c6,colors);
        ColorResourceLoader.addColor(this,R.integer.c7,colors);
        ColorResourceLoader.addColor(this,R.integer.c8,colors);
        ColorResourceLoader.addColor(this,R.integer.c9,colors);
        ColorResourceLoader.addColor(this,R.integer.c10,colors);
        ColorResourceLoader.addColor(this,R.integer.c11,colors);
        ColorResourceLoader.addColor(this,R.integer.c12,colors);
        ColorResourceLoader.addColor(this,R.integer.c13,colors);
        ColorResourceLoader.addColor(this,R.integer.c14,colors);
        ColorResourceLoader.addColor(this,R.integer.c15,colors);
        ColorResourceLoader.addColor(this,R.integer.c16,colors);
        ColorResourceLoader.addColor(this,R.integer.c17,colors);
        ColorResourceLoader.addColor(this,R.integer.c18,colors);
        ColorResourceLoader.addColor(this,R.integer.c19,colors);
        ColorResourceLoader.addColor(this,R.integer.c20,colors);
        ColorResourceLoader.addColor(this,R.integer.c21,colors);
        ColorResourceLoader.addColor(this,R.integer.c22,colors);
        ColorResourceLoader.addColor(this,R.integer.c23,colors);
        ColorResourceLoader.addColor(this,R.integer.c24,colors);
        ColorResourceLoader.addColor(this,R.integer.c25,colors);
        ColorResourceLoader.addColor(this,R.integer.c26,colors);
        ColorResourceLoader.addColor(this,R.integer.c27,colors);
        ColorResourceLoader.addColor(this,R.integer.c28,colors);
        ColorResourceLoader.addColor(this,R.integer.c29,colors);
        ColorResourceLoader.addColor(this,R.integer.c30,colors);
        ColorResourceLoader.addColor(this,R.integer.c31,colors);
        ColorResourceLoader.addColor(this,R.integer.c32,colors);
        ColorResourceLoader.addColor(this,R.integer.c33,colors);
        ColorResourceLoader.addColor(this,R.integer.c34,colors);
        ColorResourceLoader.addColor(this,R.integer.c35,colors);
        ColorResourceLoader.addColor(this,R.integer.c36,colors);
        ColorResourceLoader.addColor(this,R.integer.c37,colors);
        ColorResourceLoader.addColor(this,R.integer.c38,colors);
        ColorResourceLoader.addColor(this,R.integer.c39,colors);
        ColorResourceLoader.addColor(this,R.integer.c40,colors);
        ColorResourceLoader.addColor(this,R.integer.c41,colors);
        ColorResourceLoader.addColor(this,R.integer.c42,colors);
        ColorResourceLoader.addColor(this,R.integer.c43,colors);
        ColorResourceLoader.addColor(this,R.integer.c44,colors);
        ColorResourceLoader.addColor(this,R.integer.c45,colors);
        ColorResourceLoader.addColor(this,R.integer.c46,colors);
        ColorResourceLoader.addColor(this,R.integer.c47,colors);
        ColorResourceLoader.addColor(this,R.integer.c48,colors);
        ColorResourceLoader.addColor(this,R.integer.c49,colors);
        ColorResourceLoader.addColor(this,R.integer.c50,colors);
        ColorResourceLoader.addColor(this,R.integer.c61,colors);
        ColorResourceLoader.addColor(this,R.integer.c62,colors);
        ColorResourceLoader.addColor(this,R.integer.c63,colors);
        ColorResourceLoader.addColor(this,R.integer.c64,colors);
        ColorResourceLoader.addColor(this,R.integer.c65,colors);
        ColorResourceLoader.addColor(this,R.integer.c66,colors);
        ColorResourceLoader.addColor(this,R.integer.c67,colors);
        ColorResourceLoader.addColor(this,R.integer.c68,colors);
        ColorResourceLoader.addColor(this,R.integer.c69,colors);
        ColorResourceLoader.addColor(this,R.integer.c70,colors);
        ColorResourceLoader.addColor(this,R.integer.c71,colors);
        ColorResourceLoader.addColor(this,R.integer.c72,colors);
        ColorResourceLoader.addColor(this,R.integer.c73,colors);
        ColorResourceLoader.addColor(this,R.integer.c74,colors);
        ColorResourceLoader.addColor(this,R.integer.c75,colors);
        ColorResourceLoader.addColor(this,R.integer.c76,colors);
        ColorResourceLoader.addColor(this,R.integer.c77,colors);
        ColorResourceLoader.addColor(this,R.integer.c78,colors);
        ColorResourceLoader.addColor(this,R.integer.c79,colors);
        ColorResourceLoader.addColor(this,R.integer.c80,colors);
        ColorResourceLoader.addColor(this,R.integer.c81,colors);
        ColorResourceLoader.addColor(this,R.integer.c82,colors);
        ColorResourceLoader.addColor(this,R.integer.c83,colors);
        ColorResourceLoader.addColor(this,R.integer.c84,colors);
        ColorResourceLoader.addColor(this,R.integer.c85,colors);
        ColorResourceLoader.addColor(this,R.integer.c86,colors);
        ColorResourceLoader.addColor(this,R.integer.c87,colors);
        ColorResourceLoader.addColor(this,R.integer.c88,colors);
        ColorResourceLoader.addColor(this,R.integer.c89,colors);
        ColorResourceLoader.addColor(this,R.integer.c90,colors);
        ColorResourceLoader.addColor(this,R.integer.c91,colors);
        ColorResourceLoader.addColor(this,R.integer.c92,colors);
        ColorResourceLoader.addColor(this,R.integer.c93,colors);
        ColorResourceLoader.addColor(this,R.integer.c94,colors);
        ColorResourceLoader.addColor(this,R.integer.c95,colors);
        ColorResourceLoader.addColor(this,R.integer.c96,colors);
        ColorResourceLoader.addColor(this,R.integer.c97,colors);
        ColorResourceLoader.addColor(this,R.integer.c98,colors);
        ColorResourceLoader.addColor(this,R.integer.c99,colors);
        ColorResourceLoader.addColor(this,R.integer.c100,colors);
        ColorResourceLoader.addColor(this,R.integer.c101,colors);
        ColorResourceLoader.addColor(this,R.integer.c102,colors);
        ColorResourceLoader.addColor(this,R.integer.c103,colors);
        ColorResourceLoader.addColor(this,R.integer.c104,colors);
        ColorResourceLoader.addColor(this,R.integer.c105,colors);
        ColorResourceLoader.addColor(this,R.integer.c106,colors);
        ColorResourceLoader.addColor(this,R.integer.c107,colors);
        ColorResourceLoader.addColor(this,R.integer.c108,colors);
        ColorResourceLoader.addColor(this,R.integer.c109,colors);
        ColorResourceLoader.addColor(this,R.integer.c110,colors);
        ColorResourceLoader.addColor(this,R.integer.c111,colors);
        ColorResourceLoader.addColor(this,R.integer.c112,colors);
        ColorResourceLoader.addColor(this,R.integer.c113,colors);
        ColorResourceLoader.addColor(this,R.integer.c114,colors);
        ColorResourceLoader.addColor(this,R.integer.c115,colors);
        ColorResourceLoader.addColor(this,R.integer.c116,colors);
        ColorResourceLoader.addColor(this,R.integer.c117,colors);
        ColorResourceLoader.addColor(this,R.integer.c118,colors);
        ColorResourceLoader.addColor(this,R.integer.c119,colors);
        ColorResourceLoader.addColor(this,R.integer.c120,colors);
        ColorResourceLoader.addColor(this,R.integer.c121,colors);
        ColorResourceLoader.addColor(this,R.integer.c122,colors);
        ColorResourceLoader.addColor(this,R.integer.c123,colors);
        ColorResourceLoader.addColor(this,R.integer.c124,colors);
        ColorResourceLoader.addColor(this,R.integer.c125,colors);
        ColorResourceLoader.addColor(this,R.integer.c126,colors);
        ColorResourceLoader.addColor(this,R.integer.c127,colors);
        ColorResourceLoader.addColor(this,R.integer.c128,colors);
        ColorResourceLoader.addColor(this,R.integer.c129,colors);
        ColorResourceLoader.addColor(this,R.integer.c130,colors);
        ColorResourceLoader.addColor(this,R.integer.c131,colors);
        ColorResourceLoader.addColor(this,R.integer.c132,colors);
        ColorResourceLoader.addColor(this,R.integer.c133,colors);
        ColorResourceLoader.addColor(this,R.integer.c134,colors);
        ColorResourceLoader.addColor(this,R.integer.c135,colors);
        ColorResourceLoader.addColor(this,R.integer.c136,colors);
        ColorResourceLoader.addColor(this,R.integer.c137,colors);
        ColorResourceLoader.addColor(this,R.integer.c138,colors);
        ColorResourceLoader.addColor(this,R.integer.c139,colors);
        ColorResourceLoader.addColor(this,R.integer.c140,colors);
        ColorResourceLoader.addColor(this,R.integer.c141,colors);
        ColorResourceLoader.addColor(this,R.integer.c142,colors);
        ColorResourceLoader.addColor(this,R.integer.c143,colors);
        ColorResourceLoader.addColor(this,R.integer.c144,colors);
        ColorResourceLoader.addColor(this,R.integer.c145,colors);
        ColorResourceLoader.addColor(this,R.integer.c146,colors);
        ColorResourceLoader.addColor(this,R.integer.c147,colors);
        ColorResourceLoader.addColor(this,R.integer.c148,colors);
        ColorResourceLoader.addColor(this,R.integer.c149,colors);
        ColorResourceLoader.addColor(this,R.integer.c150,colors);
        ColorResourceLoader.addColor(this,R.integer.c161,colors);
        ColorResourceLoader.addColor(this,R.integer.c162,colors);
        ColorResourceLoader.addColor(this,R.integer.c163,colors);
        ColorResourceLoader.addColor(this,R.integer.c164,colors);
        ColorResourceLoader.addColor(this,R.integer.c165,colors);
        ColorResourceLoader.addColor(this,R.integer.c166,colors);
        ColorResourceLoader.addColor(this,R.integer.c167,colors);
        ColorResourceLoader.addColor(this,R.integer.c168,colors);
        ColorResourceLoader.addColor(this,R.integer.c169,colors);
        ColorResourceLoader.addColor(this,R.integer.c170,colors);
        ColorResourceLoader.addColor(this,R.integer.c171,colors);
        ColorResourceLoader.addColor(this,R.integer.c172,colors);
        ColorResourceLoader.addColor(this,R.integer.c173,colors);
        ColorResourceLoader.addColor(this,R.integer.c174,colors);
        ColorResourceLoader.addColor(this,R.integer.c175,colors);
        ColorResourceLoader.addColor(this,R.integer.c176,colors);
        ColorResourceLoader.addColor(this,R.integer.c177,colors);
        ColorResourceLoader.addColor(this,R.integer.c178,colors);
        ColorResourceLoader.addColor(this,R.integer.c179,colors);
        ColorResourceLoader.addColor(this,R.integer.c180,colors);
        ColorResourceLoader.addColor(this,R.integer.c181,colors);
        ColorResourceLoader.addColor(this,R.integer.c182,colors);
        ColorResourceLoader.addColor(this,R.integer.c183,colors);
        ColorResourceLoader.addColor(this,R.integer.c184,colors);
        ColorResourceLoader.addColor(this,R.integer.c185,colors);
        ColorResourceLoader.addColor(this,R.integer.c186,colors);
        ColorResourceLoader.addColor(this,R.integer.c187,colors);
        ColorResourceLoader.addColor(this,R.integer.c188,colors);
        ColorResourceLoader.addColor(this,R.integer.c189,colors);
        ColorResourceLoader.addColor(this,R.integer.c190,colors);
        ColorResourceLoader.addColor(this,R.integer.c191,colors);
        ColorResourceLoader.addColor(this,R.integer.c192,colors);
        ColorResourceLoader.addColor(this,R.integer.c193,colors);
        ColorResourceLoader.addColor(this,R.integer.c194,colors);
        ColorResourceLoader.addColor(this,R.integer.c195,colors);
        ColorResourceLoader.addColor(this,R.integer.c196,colors);
        ColorResourceLoader.addColor(this,R.integer.c197,colors);
        ColorResourceLoader.addColor(this,R.integer.c198,colors);
        ColorResourceLoader.addColor(this,R.integer.c199,colors);
        // The last entry is read straight from resources instead of through the loader, and it
        // lands at the end of the list.
        colors.add(getResources().getInteger(R.integer.c200));
        // The adapter receives the same list object, so it must be complete before this line.
        this.colorAdapter = new ColorAdapter(TextActivity.this, colors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the same colors list given to the adapter. Reordering the
                // additions above changes which color each swatch applies.
                textColor = colors.get(position);
                textView.setTextColor(textColor);
                // The adapter's public selected index is set before notifying so the redraw marks
                // the tapped swatch.
                colorAdapter.selected = position;
                colorAdapter.notifyDataSetChanged();
            }
        });



        // Opens the text prompt at once; until text exists, every tool button below only shows a
        // toast.
        this.showAddTextDialog();


        this.patternBitmaps = new ArrayList();
        this.patternBitmaps.clear();
        // Decodes all thirteen patterns synchronously on the UI thread, in patternDrawables order,
        // which is the order the adapters' positions refer to.
        for (int drawableId : patternDrawables) {
            this.patternBitmaps.add(BitmapFactory.decodeResource(getResources(), drawableId));
        }


        // Get font resources
        try {
            // Returns the file names in assets/fonts; when it throws, the empty catch leaves
            // fontNames null.
            this.fontNames = this.getAssets().list("fonts");
        }
        catch (IOException e) {

        }
        // The font style panel is the one shown when the screen opens.
        this.stylePanel.setVisibility(View.VISIBLE);
        this.styleRecycler.setAdapter(new FontAdapter(TextActivity.this, fontNames));
        this.styleRecycler.setLayoutManager(new LinearLayoutManager(TextActivity.this, LinearLayoutManager.HORIZONTAL, false));

        this.addButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showAddTextDialog();
            }
        });

        // Done
        this.doneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Nothing is exported for empty text; as in the dialog, any non-empty string,
                // spaces included, passes.
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }

                textView.clearComposingText();
                // Pins the layout params to the view's current measured size, so the bitmap and
                // the view agree on dimensions.
                int height = textView.getHeight();
                int width = textView.getWidth();
                LinearLayout.LayoutParams lpview = (LinearLayout.LayoutParams)textView.getLayoutParams();
                lpview.width = width;
                lpview.height = height;
                textView.setLayoutParams(lpview);
                // createBitmap throws an IllegalArgumentException if width or height is 0, so the
                // view must already have been laid out.
                Bitmap afterDoneBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(afterDoneBitmap);
                // Laying the view out at the origin makes draw paint into the bitmap's top-left.
                // Background, shader, shadow and mask filter all come through, since the view
                // draws them itself.
                textView.layout(0, 0, width, height);
                textView.draw(canvas);
                if (afterDoneBitmap != null) {
                    // Hands the export back through a static field rather than the result intent;
                    // the caller reads TextActivity.resultBitmap after RESULT_OK.
                    TextActivity.resultBitmap = afterDoneBitmap;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // Back
        this.backButton.setOnClickListener(new OnClickListener() {
            // Same reset and cancel as onBackPressed, except for the cache clean.
            public void onClick(View view) {
                // Reset selection every time
                SelectionState.selectedPattern = -1;
                SelectionState.selectedBg = -1;

                if(bgAdapter != null){
                    bgAdapter.notifyDataSetChanged();
                }

                if(patternAdapter != null){
                    patternAdapter.notifyDataSetChanged();
                }
                patternResetImage.setVisibility(View.VISIBLE);
                bgResetImage.setVisibility(View.VISIBLE);
                if (addTextDialog != null && addTextDialog.isShowing()) {
                    addTextDialog.dismiss();
                }
                TextActivity.this.setResult(RESULT_CANCELED);
                TextActivity.this.finish();
            }
        });

        // Pattern reset
        this.patternFirstImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // -1 means no pattern is selected, so the refreshed adapter draws no pattern
                // highlighted.
                SelectionState.selectedPattern=-1;
                patternAdapter.notifyDataSetChanged();
                patternResetImage.setVisibility(View.VISIBLE);

                // Removing the shader lets the plain text color draw again; the color is then
                // forced to black rather than to textColor.
                textView.getPaint().setShader(null);
                textView.setText(inputText);
                textView.setTextColor(Color.BLACK);
            }
        });

        // Background reset
        this.bgFirstImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Clears the background selection, mirroring the pattern reset.
                SelectionState.selectedBg = -1;
                bgAdapter.notifyDataSetChanged();
                bgResetImage.setVisibility(View.VISIBLE);

                // Fully transparent, so the exported bitmap has no background behind the
                // text.
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Shadow
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Touching the shadow bar while a non-normal blur is active switches back to normal
            // and removes the mask, so the shadow can be seen. The radio images are not changed
            // here; the blur button redraws them from blurType the next time its panel opens.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (SelectionState.blurType != 0) {
                    SelectionState.blurType = 0;
                    textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textView.getPaint().setMaskFilter(null);
                }
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored first so applyBlur can restore this shadow after a NORMAL blur is chosen.
                shadowProgress = progress;
                // Same mapping as applyBlur, for example 30 puts the shadow below, 70 above and 50
                // gives a centered glow; 0 clears it.
                if (0 == progress) {
                    textView.setShadowLayer(0, 0, 0, 0);
                } else if (progress < 50) {
                    textView.setShadowLayer(10.0f, 0.0f, 15.0f, Color.BLACK);
                } else if (50 < progress) {
                    textView.setShadowLayer(10.0f, 0.0f, -15.0f, Color.BLACK);
                } else if (50 == progress) {
                    textView.setShadowLayer(15.0f, 0.0f, 0.0f, Color.BLACK);
                }
            }
        });

        // Text size
        this.sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 25 to the progress in sp, so 0 gives 25 sp and the maximum of 25 gives 50
                // sp.
                textView.setTextSize(progress + 25);

            }
        });
        this.normalLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                // blurType codes are 0 normal, 1 solid, 2 outer and 3 inner. The blur button's
                // switch reads the same codes to restore the radios, so these values must stay in
                // step with it.
                SelectionState.blurType = 0;
                applyBlur(TextActivity.this,textView, BlurMaskFilter.Blur.NORMAL);

                normalRadio.setImageResource(R.drawable.radio_press);
                outerRadio.setImageResource(R.drawable.radio_unpress);
                solidRadio.setImageResource(R.drawable.radio_unpress);
                innerRadio.setImageResource(R.drawable.radio_unpress);
            }
        });

        this.outerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 2 marks the outer blur in SelectionState.
                SelectionState.blurType = 2;
                applyBlur(TextActivity.this,textView, BlurMaskFilter.Blur.OUTER);

                normalRadio.setImageResource(R.drawable.radio_unpress);
                outerRadio.setImageResource(R.drawable.radio_press);
                solidRadio.setImageResource(R.drawable.radio_unpress);
                innerRadio.setImageResource(R.drawable.radio_unpress);
            }
        });
        this.solidLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 1 marks the solid blur, although its row comes after outer on screen.
                SelectionState.blurType = 1;
                applyBlur(TextActivity.this,textView, BlurMaskFilter.Blur.SOLID);

                normalRadio.setImageResource(R.drawable.radio_unpress);
                outerRadio.setImageResource(R.drawable.radio_unpress);
                solidRadio.setImageResource(R.drawable.radio_press);
                innerRadio.setImageResource(R.drawable.radio_unpress);
            }
        });

        this.innerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 3 marks the inner blur.
                SelectionState.blurType = 3;
                applyBlur(TextActivity.this, textView, BlurMaskFilter.Blur.INNER);

                normalRadio.setImageResource(R.drawable.radio_unpress);
                outerRadio.setImageResource(R.drawable.radio_unpress);
                solidRadio.setImageResource(R.drawable.radio_unpress);
                innerRadio.setImageResource(R.drawable.radio_press);
            }
        });
        this.fontColorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                Log.e("color","click");
                // Opening the color panel drops any pattern shader and resets the text to black,
                // so a swatch tap then shows its color alone.
                textView.getPaint().setShader(null);
                textView.setText(inputText);
                textView.setTextColor(Color.BLACK);
                hidePanels();
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        this.shadowButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                shadowPanel.setVisibility(View.VISIBLE);
            }
        });

        // Builds a new FontAdapter and layout manager on every open; any font choice lives in the
        // adapter and textView, not in this activity.
        this.fontStyleButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                stylePanel.setVisibility(View.VISIBLE);
                styleRecycler.setAdapter(new FontAdapter(TextActivity.this, fontNames));
                styleRecycler.setLayoutManager(new LinearLayoutManager(TextActivity.this, LinearLayoutManager.HORIZONTAL, false));

            }
        });

        this.blurButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                blurPanel.setVisibility(View.VISIBLE);

                // Restores the radio images from the stored code; a value outside 0 to 3 leaves
                // them as they were.
                switch (SelectionState.blurType) {
                    case 0:
                        normalRadio.setImageResource(R.drawable.radio_press);
                        outerRadio.setImageResource(R.drawable.radio_unpress);
                        solidRadio.setImageResource(R.drawable.radio_unpress);
                        innerRadio.setImageResource(R.drawable.radio_unpress);
                        break;
                    case 1:
                        normalRadio.setImageResource(R.drawable.radio_unpress);
                        outerRadio.setImageResource(R.drawable.radio_unpress);
                        solidRadio.setImageResource(R.drawable.radio_press);
                        innerRadio.setImageResource(R.drawable.radio_unpress);
                        break;
                    case 2:
                        normalRadio.setImageResource(R.drawable.radio_unpress);
                        outerRadio.setImageResource(R.drawable.radio_press);
                        solidRadio.setImageResource(R.drawable.radio_unpress);
                        innerRadio.setImageResource(R.drawable.radio_unpress);
                        break;
                    case 3:
                        normalRadio.setImageResource(R.drawable.radio_unpress);
                        outerRadio.setImageResource(R.drawable.radio_unpress);
                        solidRadio.setImageResource(R.drawable.radio_unpress);
                        innerRadio.setImageResource(R.drawable.radio_press);
                        break;
                }
            }
        });

        this.patternButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                patternPanel.setVisibility(View.VISIBLE);
                // A new PatternAdapter replaces the field on each open, so the back paths and
                // pattern reset refresh only the latest one.
                patternAdapter = new PatternAdapter(TextActivity.this, patternIcons);
                patternRecycler.setAdapter(patternAdapter);
                patternRecycler.setLayoutManager(new LinearLayoutManager(TextActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }
        });

        this.bgButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }

                hidePanels();
                bgPanel.setVisibility(View.VISIBLE);
                // As with patterns, the background adapter is created only when this panel first
                // opens, so it is null before then.
                bgAdapter = new BgAdapter(TextActivity.this, bgIcons);
                bgRecycler.setAdapter(bgAdapter);
                bgRecycler.setLayoutManager(new LinearLayoutManager(TextActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }
        });

        this.fontSizeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (textView.getText().toString().matches("")) {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                hidePanels();
                sizePanel.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Hides the seven option panels so the caller can show exactly one; the bottom, work and text
     * panels are left alone.
     */
    public void hidePanels() {
        //Hide all panels
        sizePanel.setVisibility(View.GONE);
        stylePanel.setVisibility(View.GONE);
        bgPanel.setVisibility(View.GONE);
        shadowPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        patternPanel.setVisibility(View.GONE);
    }

    /**
     * Closes a still-open dialog as the activity is destroyed, so its window does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addTextDialog != null && addTextDialog.isShowing()) {
            addTextDialog.dismiss();
        }
    }

    /**
     * Also closes it when the activity pauses; it comes back only through showAddTextDialog, as
     * the add button does.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (addTextDialog != null && addTextDialog.isShowing()) {
            addTextDialog.dismiss();
        }
    }
}
