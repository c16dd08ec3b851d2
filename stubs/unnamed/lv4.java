/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a listener's registration on a query.
 */
package unnamed;

public abstract class lv4 {
    /** The manager that lists it, once registered. */
    public xw4 b;
    /** Whether the app made it. */
    public boolean c;

    /** Whether it was removed and must report no more; this client never removes one. */
    public boolean a() {
        return false;
    }
}
