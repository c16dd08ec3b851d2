/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a query on a node.
 */
package unnamed;

public class ht4 {
    /** The repo. */
    public final aw4.Repo a;
    /** The node's path. */
    public final nv4 b;
    /** The query's parameters. */
    public final dy4.Params c;

    public ht4(aw4.Repo repo, nv4 path) {
        this.a = repo;
        this.b = path;
        this.c = dy4.Params.DEFAULT;
    }
}
