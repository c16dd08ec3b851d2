/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): URL parsing and assertions.
 */
package unnamed;

import java.net.URI;

public final class qx4 {
    private qx4() {
    }

    /** Splits a database URL into its server and its path. */
    public static lx4 e(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new xs4("Invalid Firebase Database url specified: " + url);
            }
            lx4 parsed = new lx4();
            parsed.a = new lx4.RepoInfo(uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()));
            parsed.b = new nv4(uri.getPath() == null ? "" : uri.getPath());
            return parsed;
        } catch (java.net.URISyntaxException e) {
            throw new xs4("Invalid Firebase Database url specified: " + url, e);
        }
    }

    public static void d(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
