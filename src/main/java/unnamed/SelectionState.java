/*
 * Every field is static, so values last for the life of the process and carry over from one screen
 * to the next; nothing here resets them, so a caller that starts afresh has to set them itself.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * State the editor and text screens share. The arrays are indexed by photo layer, in the order
 * the layers were added.
 */
public final class SelectionState {
    /**
     * All three per-layer arrays have this length, so a layer index must stay from 0 to 99.
     */
    public static final int MAX_LAYERS = 100;

    /**
     * Entries start at 0, and maskBitmaps entries at null, until a layer's value is stored.
     */
    public static int[] alphaValues = new int[MAX_LAYERS];
    public static int[] blurValues = new int[MAX_LAYERS];
    /** Each photo layer's image before its blur. */
    public static Bitmap[] maskBitmaps = new Bitmap[MAX_LAYERS];

    /** The text's palette colour and font; -1 is none. */
    public static int textColorIndex = -1;
    public static int textFontIndex = -1;
    /** The text's pattern and background; -1 is none. */
    public static int selectedPattern = -1;
    public static int selectedBg = -1;
    /** The text's blur: 0 normal, 1 solid, 2 outer, 3 inner. */
    public static int blurType = 0;

    private SelectionState() {
    }
}
