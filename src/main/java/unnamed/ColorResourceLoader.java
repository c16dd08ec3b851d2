/*
 * addColor appends an integer resource's value to a palette list, and newBuilder starts a
 * StringBuilder with the given text.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Small helpers for the text palette and for log lines.
 */
public final class ColorResourceLoader {

    private ColorResourceLoader() {
    }

    /**
     * Adds the colour that the integer resource holds to the list.
     */
    public static void addColor(Context context, int resourceId, ArrayList<Integer> colors) {
        // getInteger throws Resources.NotFoundException for an unknown id, so the id must name an
        // integer resource.
        colors.add(context.getResources().getInteger(resourceId));
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
