/*
 * Adds no behaviour of its own: every call runs StickerListener's code with the same editor and
 * layer, so a change there changes text layers too.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * The editor's handling of a text layer, which is deleted and selected as a sticker layer is.
 */
public class TextStickerListener extends StickerListener {

    public TextStickerListener(EditVideoActivity activity, StickerView stickerView) {
        super(activity, stickerView);
    }
}
