/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a path of node names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class nv4 {
    /** The root. */
    public static final nv4 f = new nv4("");

    private final List<String> names;

    public nv4(String path) {
        names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
    }

    private nv4(List<String> names) {
        this.names = names;
    }

    public boolean isEmpty() {
        return names.isEmpty();
    }

    /** This path with the child path after it. */
    public nv4 r(nv4 child) {
        List<String> joined = new ArrayList<>(names);
        joined.addAll(child.names);
        return new nv4(joined);
    }

    /** The last name, or null at the root. */
    String last() {
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof nv4 && ((nv4) o).names.equals(names);
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public String toString() {
        return names.isEmpty() ? "/" : "/" + String.join("/", names);
    }
}
