/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a parsed database URL, its server and the path inside it.
 */
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public final class ParsedUrl {
    /** The server. */
    public RepoInfo repoInfo;
    /** The path the URL names. */
    public Path path;

    /** A database server, named by its URL's scheme, host and port. */
    public static final class RepoInfo {
        /**
         * The Firebase client's RepoInfo keeps host, namespace and a secure flag; this stub keeps
         * only this one string.
         */
        public final String url;

        public RepoInfo(String url) {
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
