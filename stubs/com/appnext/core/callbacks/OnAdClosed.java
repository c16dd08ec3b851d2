/*
 * Stand-in for Appnext's callback for an ad that closed (an ad service, not rebuilt).
 */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
