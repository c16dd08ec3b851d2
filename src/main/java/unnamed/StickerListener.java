/*
 * Wired to one StickerView and the editor holding it. The view calls onDeleteClick from its delete
 * handle and onEdit on a touch inside its bitmap, and this class keeps the editor's
 * currentSticker, previousSticker and static stickerViews list in step.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * The editor's handling of a sticker layer: delete removes it from the layer and the list; a touch
 * makes it the current layer, the only one in edit.
 */
public class StickerListener implements StickerView.OperationListener {
    public final EditVideoActivity activity;
    public final StickerView stickerView;

    public StickerListener(EditVideoActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        activity.maskLayout.removeView(stickerView);
        EditVideoActivity.stickerViews.remove(stickerView);
        // Only the current layer is cleared; deleting a layer that isn't current leaves the
        // editor's choice as it was.
        if (activity.currentSticker == stickerView) {
            activity.currentSticker = null;
        }
    }

    @Override
    public void onEdit(StickerView touched) {
        // Touching the current layer again skips this step, so it stays in edit; otherwise the old
        // current layer loses its frame and handle.
        if (activity.currentSticker != null && activity.currentSticker != touched) {
            activity.currentSticker.setInEdit(false);
        }
        // previousSticker takes the old current layer even when it is the one touched, and null
        // when nothing was current.
        activity.previousSticker = activity.currentSticker;
        activity.currentSticker = touched;
        touched.setInEdit(true);
    }
}
