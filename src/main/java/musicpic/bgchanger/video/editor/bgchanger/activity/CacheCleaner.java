/*
 * clean sets three static bitmap fields read by other screens to null in one call; after it, each
 * reader sees null, as ImageMaskActivity does when it finishes at once.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

/**
 * Drops the images the editor, crop and text screens hand on through static fields, once the user
 * leaves them with back.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clean() {
        EditVideoActivity.croppedBitmap = null;
        CropActivity.croppedImage = null;
        TextActivity.resultBitmap = null;
    }
}
