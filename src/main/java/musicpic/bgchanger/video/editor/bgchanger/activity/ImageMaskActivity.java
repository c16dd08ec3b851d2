/*
 * Copies the crop screen's image into a mutable bitmap and erases it where the finger moves, using
 * a paint that clears pixels. On done, that same bitmap is published in the static resultMask.
 * onCreate needs CropActivity.croppedImage to be set beforehand. toBitmap maps each touch from
 * view coordinates into bitmap pixels, so the erased stroke lands under the finger whatever the
 * image's scale or offset.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import musicpic.bgchanger.video.editor.bgchanger.R;

import unnamed.BaseActivity;

/**
 * Shows the cropped photo; the user rubs out its background with a finger. Done hands the result to
 * the editor through resultMask; back leaves without it.
 */
public class ImageMaskActivity extends BaseActivity {
    /**
     * Holds the very bitmap object the canvas drew on, not a separate copy of it.
     */
    public static Bitmap resultMask;

    public ImageView maskView;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_mask);

        // Without a cropped image there is nothing to erase, so the screen closes before any field
        // is set and no listener is attached.
        if (CropActivity.croppedImage == null) {
            finish();
            return;
        }
        // copy with mutable true gives a bitmap a Canvas may draw on, and leaves the crop screen's
        // own bitmap untouched.
        maskBitmap = CropActivity.croppedImage.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(maskBitmap);
        // CLEAR mode makes every stroke set the pixels it covers to fully transparent rather than
        // paint a colour.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The stroke scales with the larger side: a 1500x1000 image gets a 100-pixel stroke, a
        // 300x200 one a 20-pixel stroke.
        eraser.setStrokeWidth(Math.max(maskBitmap.getWidth(), maskBitmap.getHeight()) / 15f);
        eraser.setStrokeCap(Paint.Cap.ROUND);

        maskView = findViewById(R.id.img_mask);
        maskView.setImageBitmap(maskBitmap);
        maskView.setOnTouchListener(new View.OnTouchListener() {
            // Bitmap point of the previous event; a new press resets it to its own point, so no
            // line joins it to the end of the last gesture.
            private float[] last;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float[] point = toBitmap(event.getX(), event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN || last == null) {
                    last = point;
                }
                // Every event, move and up included, erases the segment from the previous point,
                // so consecutive segments form one continuous stroke.
                maskCanvas.drawLine(last[0], last[1], point[0], point[1], eraser);
                last = point;
                maskView.invalidate();
                return true;
            }
        });

        findViewById(R.id.img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultMask = maskBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The bitmap's pixel under a point of the view.
     */
    public float[] toBitmap(float x, float y) {
        // The image matrix maps bitmap pixels into the content area inside the padding, so padding
        // is removed first and the inverted matrix then gives bitmap coordinates.
        Matrix inverse = new Matrix();
        maskView.getImageMatrix().invert(inverse);
        float[] point = {x - maskView.getPaddingLeft(), y - maskView.getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }
}
