/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a reference to a node, a query on all of its data.
 */
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoManager;

public class DatabaseReference extends Query {
    public DatabaseReference(RepoManager.Repo repo, Path path) {
        super(repo, path);
    }
}
