/*
 * Stand-in for Appnext's callback for an ad that clicked (an ad service, not rebuilt).
 */
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
