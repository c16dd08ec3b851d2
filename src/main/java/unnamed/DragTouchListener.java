/*
 * Adds each move's finger delta, in raw screen coordinates, to the view's translation. One
 * instance keeps a single last point, so it follows one finger at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * Moves a photo layer with the finger; touching a layer selects it for the alpha and blur sliders.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger; view-relative
                // ones would shift with every translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                EditVideoActivity.currentView(view);
                return true;
            case MotionEvent.ACTION_MOVE:
                // From last (300, 500) to now (310, 495), translationX grows by 10 and
                // translationY by -5.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            // Every event is consumed, so the view keeps receiving the rest of the gesture.
            default:
                return true;
        }
    }
}
