/*
 * Stand-in for a banner ad service's banner view (an ad service, not rebuilt): an empty view of
 * the banner's size; a stand-in ad has no content of its own.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class ho extends FrameLayout {
    public ho(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(fo size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    /** Loads an ad for the request. */
    public void a(eo request) {
    }
}
