/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a query on a node.
 */
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    /** The repo. */
    public final RepoManager.Repo repo;
    /** The node's path. */
    public final Path path;
    /** The query's parameters. */
    public final QuerySpec.Params params;

    public Query(RepoManager.Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
        // Always the default, so no ordering or limits can be set here.
        this.params = QuerySpec.Params.DEFAULT;
    }
}
