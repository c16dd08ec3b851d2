/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): checks of path strings, which may not hold '.', '#', '$', '[' or ']'.
 */
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

import java.util.regex.Pattern;

public final class Validation {
    private static final Pattern INVALID = Pattern.compile("[\\[\\]\\.#$]");

    private Validation() {
    }

    /** Checks a child path under a non-root path. */
    public static void validatePathString(String path) {
        if (INVALID.matcher(path).find()) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }

    /** Checks a path under the root, where ".info" names the server's own data. */
    public static void validateRootPathString(String path) {
        // A path starting "/.info" is checked whole here, so its dot throws; the Firebase client
        // strips that prefix too.
        validatePathString(path.startsWith(".info") ? path.substring(5) : path);
    }
}
