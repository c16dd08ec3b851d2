/*
 * Stand-in for Facebook Audience Network's ad type (an ad service, not rebuilt): the ads here have
 * no content of their own.
 */
package com.facebook.ads;

public interface Ad {
}
