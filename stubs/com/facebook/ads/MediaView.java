/*
 * Stand-in for Facebook Audience Network's ad media view (an ad service, not rebuilt): an empty view
 * that layouts can hold.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
