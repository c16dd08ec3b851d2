/*
 * Builds one child per adapter item in refill and lays them out left to right at full height in
 * onLayout. It moves them by scrolling the whole view with scrollTo rather than by repositioning
 * children. A GestureDetector turns drags into clamped horizontal scrolls and taps into
 * performItemClick. All items stay attached at once, since nothing is recycled off screen, and the
 * adapter's change notifications rebuild the children through the same refill.
 */
package musicpic.bgchanger.video.editor.bgchanger.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of its adapter's items, scrolled sideways with the finger; a tap on an item reports an
 * item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Registered on every adapter passed to setAdapter, so the adapter's notifyDataSetChanged runs
     * refill.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // end is how far the last child's right edge reaches past the view: children
                // totalling 900px in a 600px view give 300, so scrollX stays within 0..300; if
                // they fit, end is negative and min then max pin the scroll at 0.
                int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
                // distanceX is the previous position minus the current one, so a finger moving
                // left gives a positive value and scrolls toward later items.
                scrollTo(Math.max(0, Math.min(end, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX puts the tap into child coordinates, since children keep their
                // unscrolled positions.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because refill adds child i
                        // for item i.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the previous adapter first, so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null, since it is used here and in every refill.
        adapter.registerDataSetObserver(observer);
        refill();
    }

    private void refill() {
        // The existing child at i is passed as convertView, so an adapter that reuses it keeps the
        // view in place and only rebinds it.
        for (int i = 0; i < adapter.getCount(); i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                // Views without layout params get WRAP_CONTENT width and MATCH_PARENT height; the
                // true flag skips a layout request per child, and the single requestLayout below
                // covers them all.
                addViewInLayout(child, i, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are measured here rather than in onMeasure: a positive params width is used
        // exactly, while MATCH_PARENT and WRAP_CONTENT both let the child choose unconstrained;
        // height is always the view's. Widths 120, wrap measuring 80, and 120 place children at 0,
        // 120 and 200.
        int x = 0;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getLayoutParams().width;
            child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; super runs only when the detector does not consume
        // the event.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * There is no selection: getSelectedView is always null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
