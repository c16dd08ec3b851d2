/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): URL parsing and assertions.
 */
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;

import java.net.URI;

public final class Utilities {
    private Utilities() {
    }

    /** Splits a database URL into its server and its path. */
    public static ParsedUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new DatabaseException("Invalid Firebase Database url specified: " + url);
            }
            ParsedUrl parsed = new ParsedUrl();
            parsed.repoInfo = new ParsedUrl.RepoInfo(uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()));
            parsed.path = new Path(uri.getPath() == null ? "" : uri.getPath());
            return parsed;
        } catch (java.net.URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url, e);
        }
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
