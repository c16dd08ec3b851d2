/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a failed database call.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
