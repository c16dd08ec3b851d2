/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): what a query asks for, a path and parameters.
 */
package unnamed;

public final class dy4 {
    /** The path. */
    public final nv4 a;
    final Params params;

    public dy4(nv4 path, Params params) {
        this.a = path;
        this.params = params;
    }

    /** The query on all data at the path. */
    public static dy4 a(nv4 path) {
        return new dy4(path, Params.DEFAULT);
    }

    /** Whether this query asks for all data at its path. */
    public boolean b() {
        return params == Params.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof dy4 && ((dy4) o).a.equals(a) && ((dy4) o).params == params;
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + params.hashCode();
    }

    /** Query parameters; this client reads whole nodes, so only the default exists. */
    public static final class Params {
        public static final Params DEFAULT = new Params();

        private Params() {
        }
    }
}
