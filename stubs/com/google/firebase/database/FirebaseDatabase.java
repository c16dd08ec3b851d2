/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a database, with the repo that talks to its server once one is made.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.utilities.ParsedUrl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseDatabase {
    /** The server. */
    public final ParsedUrl.RepoInfo repoInfo;
    /** Where the repo works and where it reports. */
    public final Config config;
    /** The repo, made on first use. */
    public RepoManager.Repo repo;

    FirebaseDatabase(ParsedUrl.RepoInfo repoInfo, Config config) {
        this.repoInfo = repoInfo;
        this.config = config;
    }

    public static final class Config {
        /** The repo's own thread. */
        public final Executor runLoop = Executors.newSingleThreadExecutor();
        /** Listeners hear on the main thread. */
        public final Handler eventTarget = new Handler(Looper.getMainLooper());
    }
}
