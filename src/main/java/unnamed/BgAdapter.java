/*
 * Supplies ThumbnailAdapter with the stored background index and the tap action. A tap records the
 * index in SelectionState, hides bgResetImage, and sets the text's background from bgDrawables,
 * which must line up with thumbnails index for index.
 */
package unnamed;

import android.view.View;

import musicpic.bgchanger.video.editor.bgchanger.activity.TextActivity;

/**
 * The text's backgrounds: a tap puts that background behind the text.
 */
public class BgAdapter extends ThumbnailAdapter {

    public BgAdapter(TextActivity activity, int[] thumbnails) {
        super(activity, thumbnails);
    }

    @Override
    protected int selected() {
        return SelectionState.selectedBg;
    }

    @Override
    protected void apply(int position) {
        SelectionState.selectedBg = position;
        activity.bgResetImage.setVisibility(View.GONE);
        activity.textView.setBackgroundResource(activity.bgDrawables[position]);
    }
}
