/*
 * Stand-in for Appnext's callback for an ad that shown (an ad service, not rebuilt).
 */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
