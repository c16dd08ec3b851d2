/*
 * Placement is lazy: left starts as NaN, and bounds() centres the bitmap the first time it is
 * drawn or touched, because the view's size is known only after layout. onTouchEvent takes a
 * gesture only if its down lands on the bitmap or on the handle, then shifts left and top by each
 * move's delta and redraws. Edit state is set from outside through setInEdit, and the
 * OperationListener is told of delete and select.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker or text layer: it draws its bitmap, centred at first, and moves it with the finger.
 * While in edit it shows a frame and, at the frame's top left corner, a delete handle.
 */
public class StickerView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    /** Where the bitmap's top left corner is, once placed. */
    private float left = Float.NaN;
    private float top;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the handle's radius is 24 px and the frame's stroke is 4
        // px.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Example: a 1080 by 1920 view and a 200 by 100 bitmap give left 440 and top 910. After that
     * the stored corner is kept, and only the bitmap's current size is added to it.
     */
    private RectF bounds() {
        if (Float.isNaN(left)) {
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
        }
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap nothing is drawn and, in onTouchEvent, no touch is taken.
        if (bitmap == null) {
            return;
        }
        RectF bounds = bounds();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        // The frame is drawn on the bitmap's edges and the handle is centred on its top left
        // corner, so three quarters of the circle lie outside the bitmap.
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
        }
    }

    /**
     * Only touches on the bitmap, or on the delete handle while in edit, are taken; others go to
     * the layers below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF bounds = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle test comes first because most of the handle lies outside the bitmap
                // and would fail the contains check. A hit is a distance from the corner of at
                // most handleRadius, and returning here neither moves nor selects the layer.
                if (inEdit && Math.hypot(event.getX() - bounds.left, event.getY() - bounds.top) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // Returning false on the down means the view gets no later events of this gesture,
                // so the move case below runs only after a down that was taken, with lastX and
                // lastY set.
                if (!bounds.contains(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (operationListener != null) {
                    operationListener.onEdit(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied as deltas from the last event: a finger going from x 100 to
                // 130 moves the bitmap 30 px right, whatever spot of it was touched.
                left += event.getX() - lastX;
                top += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            // Up, cancel and other actions are consumed with no change.
            default:
                return true;
        }
    }

    /**
     * Hears the layer's delete handle, and a touch that makes it the current layer.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
