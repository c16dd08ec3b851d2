/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a parsed database URL, its server and the path inside it.
 */
package unnamed;

public final class lx4 {
    /** The server. */
    public RepoInfo a;
    /** The path the URL names. */
    public nv4 b;

    /** A database server, named by its URL's scheme, host and port. */
    public static final class RepoInfo {
        final String url;

        RepoInfo(String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RepoInfo && ((RepoInfo) o).url.equals(url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
