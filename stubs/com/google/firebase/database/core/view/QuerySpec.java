/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): what a query asks for, a path and parameters.
 */
package com.google.firebase.database.core.view;

import com.google.firebase.database.Query;
import com.google.firebase.database.core.Path;

public final class QuerySpec {
    /** The path. */
    public final Path path;
    /**
     * These params hold no ordering, limits or ranges, unlike the Firebase client's query
     * parameters.
     */
    final Params params;

    public QuerySpec(Path path, Params params) {
        this.path = path;
        this.params = params;
    }

    /** The query on all data at the path. */
    public static QuerySpec defaultQueryAtPath(Path path) {
        return new QuerySpec(path, Params.DEFAULT);
    }

    /** Whether this query asks for all data at its path. */
    public boolean isDefault() {
        return params == Params.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuerySpec && ((QuerySpec) o).path.equals(path) && ((QuerySpec) o).params == params;
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + params.hashCode();
    }

    /** Query parameters; this client reads whole nodes, so only the default exists. */
    public static final class Params {
        public static final Params DEFAULT = new Params();

        private Params() {
        }
    }
}
