/*
 * Part of the small replacement for the Firebase Realtime Database client: why a read failed.
 */
package com.google.firebase.database;

/**
 * Has no error code, unlike the real class.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
