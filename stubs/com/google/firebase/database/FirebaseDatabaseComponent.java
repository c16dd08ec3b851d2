/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the database component, one database per server.
 */
package com.google.firebase.database;

import com.google.firebase.database.core.utilities.ParsedUrl;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseDatabaseComponent {
    private final Map<ParsedUrl.RepoInfo, FirebaseDatabase> databases = new HashMap<>();
    public FirebaseDatabaseComponent() {
    }

    public synchronized FirebaseDatabase get(ParsedUrl.RepoInfo repoInfo) {
        FirebaseDatabase database = databases.get(repoInfo);
        if (database == null) {
            database = new FirebaseDatabase(repoInfo, new FirebaseDatabase.Config());
            databases.put(repoInfo, database);
        }
        return database;
    }
}
