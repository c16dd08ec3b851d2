/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a path of node names.
 */
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Path {
    /** The root. */
    public static final Path EMPTY_PATH = new Path("");

    private final List<String> names;

    public Path(String path) {
        names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
    }

    private Path(List<String> names) {
        this.names = names;
    }

    public boolean isEmpty() {
        return names.isEmpty();
    }

    /** This path with the child path after it. */
    public Path child(Path child) {
        List<String> joined = new ArrayList<>(names);
        joined.addAll(child.names);
        return new Path(joined);
    }

    /** The last name, or null at the root. */
    String last() {
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).names.equals(names);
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
