/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a value listener's registration on a query.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;

public final class tw4 extends lv4 {
    /** The repo. */
    public final aw4.Repo d;
    /** The listener. */
    public final ValueEventListener e;
    /** The query. */
    public final dy4 f;

    public tw4(aw4.Repo repo, ValueEventListener listener, dy4 spec) {
        this.d = repo;
        this.e = listener;
        this.f = spec;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof tw4)) {
            return false;
        }
        tw4 other = (tw4) o;
        return other.e.equals(e) && other.d == d && other.f.equals(f);
    }

    @Override
    public int hashCode() {
        return (e.hashCode() * 31 + d.hashCode()) * 31 + f.hashCode();
    }
}
