/*
 * Stand-in for Appnext's callback for an ad that failed (an ad service, not rebuilt).
 */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
