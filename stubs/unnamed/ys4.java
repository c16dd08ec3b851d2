/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a reference to a node, a query on all of its data.
 */
package unnamed;

public class ys4 extends ht4 {
    public ys4(aw4.Repo repo, nv4 path) {
        super(repo, path);
    }
}
