/*
 * Stand-in for a banner ad service's ad size (an ad service, not rebuilt).
 */
package unnamed;

import android.content.Context;

public final class fo {
    /** Width and height in dp. */
    final int width;
    final int height;

    fo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The banner size for the given width in dp: that width, and a standard banner's height. */
    public static fo a(Context context, int width) {
        return new fo(width, 50);
    }
}
