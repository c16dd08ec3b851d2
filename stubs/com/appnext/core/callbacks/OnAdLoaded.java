/*
 * Stand-in for Appnext's callback for an ad that loaded (an ad service, not rebuilt).
 */
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
