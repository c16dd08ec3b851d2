/*
 * Small replacement for the SimpleCropView library's crop view (not served by any registry here):
 * it shows the image with its crop frame, and crops to the largest centred frame of the mode's
 * ratio on the rotated image (free and fit-image: the whole image; circle: a square with the
 * outside cleared).
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike SimpleCropView, the frame can't be moved or resized by touch; it is always the largest
 * centred frame for the mode.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    private int rotation;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rotation = 0;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        rotation = (rotation + degrees.getValue() + 360) % 360;
        super.setImageBitmap(rotatedImage());
    }

    /** The image as cropped in the current mode, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        Bitmap image = rotatedImage();
        RectF frame = frame(image.getWidth(), image.getHeight());
        Bitmap cropped = Bitmap.createBitmap(image, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = cropped.copy(Bitmap.Config.ARGB_8888, true);
        Path outside = new Path();
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        outside.addCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, circle.getWidth() / 2f, Path.Direction.CW);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(circle).drawPath(outside, clear);
        return circle;
    }

    private Bitmap rotatedImage() {
        if (rotation == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The largest frame of the mode's ratio centred on a width x height image. */
    private RectF frame(int width, int height) {
        float ratioX;
        float ratioY;
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
                ratioX = 1;
                ratioY = 1;
                break;
            case RATIO_3_4:
                ratioX = 3;
                ratioY = 4;
                break;
            case RATIO_4_3:
                ratioX = 4;
                ratioY = 3;
                break;
            case RATIO_16_9:
                ratioX = 16;
                ratioY = 9;
                break;
            case RATIO_9_16:
                ratioX = 9;
                ratioY = 16;
                break;
            case CUSTOM:
                ratioX = customRatioX;
                ratioY = customRatioY;
                break;
            default:
                return new RectF(0, 0, width, height);
        }
        float frameWidth = width;
        float frameHeight = width * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioX / ratioY;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * Only the frame line is drawn; SimpleCropView also dims the area outside the frame and draws
     * handles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF frame = frame(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    /**
     * SimpleCropView also has a CIRCLE_SQUARE mode, which this stub lacks.
     */
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE
    }

    /**
     * Only quarter turns exist here; SimpleCropView also has 180 and 270 degree turns in both
     * directions.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
