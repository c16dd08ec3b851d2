/*
 * Stand-in for Facebook Audience Network's load error (an ad service, not rebuilt).
 */
package com.facebook.ads;

/**
 * Has no error code; Audience Network's AdError carries one.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
