/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the list of live registrations, by registration.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class xw4 {
    public static final xw4 b = new xw4();

    public final HashMap<lv4, List<lv4>> a = new HashMap<>();

    private xw4() {
    }
}
