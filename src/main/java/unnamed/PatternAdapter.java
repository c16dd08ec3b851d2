/*
 * Fills in ThumbnailAdapter's two hooks for patterns. The shared SelectionState.selectedPattern
 * decides which thumbnail carries the mark, and apply records the tap there before it changes the
 * text's paint.
 */
package unnamed;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;

import musicpic.bgchanger.video.editor.bgchanger.activity.TextActivity;

/**
 * The text's pattern fills: a tap fills the letters with that pattern, tiled.
 */
public class PatternAdapter extends ThumbnailAdapter {

    public PatternAdapter(TextActivity activity, int[] thumbnails) {
        super(activity, thumbnails);
    }

    @Override
    protected int selected() {
        return SelectionState.selectedPattern;
    }

    @Override
    protected void apply(int position) {
        SelectionState.selectedPattern = position;
        activity.patternResetImage.setVisibility(View.GONE);
        // The tapped position indexes both the thumbnail array and activity.patternBitmaps, so the
        // two must hold the same patterns in the same order; REPEAT on both axes tiles a small
        // bitmap across the whole text.
        activity.textView.getPaint().setShader(new BitmapShader(activity.patternBitmaps.get(position),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // Setting a shader on the view's paint doesn't redraw the view by itself, so invalidate is
        // needed for the pattern to show.
        activity.textView.invalidate();
    }
}
