/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): checks of path strings, which may not hold '.', '#', '$', '[' or ']'.
 */
package unnamed;

import java.util.regex.Pattern;

public final class rx4 {
    private static final Pattern INVALID = Pattern.compile("[\\[\\]\\.#$]");

    private rx4() {
    }

    /** Checks a child path under a non-root path. */
    public static void a(String path) {
        if (INVALID.matcher(path).find()) {
            throw new xs4("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }

    /** Checks a path under the root, where ".info" names the server's own data. */
    public static void b(String path) {
        a(path.startsWith(".info") ? path.substring(5) : path);
    }
}
