/*
 * getPath turns a picked URI with a file or content scheme into a filesystem path. decodeBitmap
 * reads a picked image in two passes, bounds first and then pixels. Both passes use the private
 * open helper, which turns a null stream into FileNotFoundException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files behind picked URIs.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    /**
     * The file path behind the URI: a file URI's path, or a content URI's file as the media store
     * lists it; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column is requested; a provider without it gives column -1, returned
            // as null, and any query error is also turned into null.
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor on every path, early returns included.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return column < 0 ? null : cursor.getString(column);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The picked image, decoded and scaled down to fit the given height; null when it is no image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions into bounds and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while halving still leaves at least maxHeight rows: height 4000
        // with maxHeight 1000 gives 1, 2, then 4, and stops at 8 since 4000/8 is 500, so the
        // decode has 1000 rows.
        while (bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The stream is opened again because the first pass consumed it.
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // A failed decode, which is null, or a bitmap already within maxHeight is returned as is.
        if (bitmap == null || bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        // Scales to exactly maxHeight, keeping the aspect ratio: 1200x1600 with maxHeight 1000
        // samples at 1 and scales to 750x1000; the width is at least 1 pixel.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) maxHeight / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, maxHeight, true);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        // A null stream is turned into FileNotFoundException, so both passes fail with an
        // IOException rather than decode nothing.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        return in;
    }
}
