/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a database, with the repo that talks to its server once one is made.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class bt4 {
    /** The server. */
    public final lx4.RepoInfo a;
    /** Where the repo works and where it reports. */
    public final Config b;
    /** The repo, made on first use. */
    public aw4.Repo c;

    bt4(lx4.RepoInfo repoInfo, Config config) {
        this.a = repoInfo;
        this.b = config;
    }

    public static final class Config {
        /** The repo's own thread. */
        final Executor runLoop = Executors.newSingleThreadExecutor();
        /** Listeners hear on the main thread. */
        final Handler eventTarget = new Handler(Looper.getMainLooper());
    }
}
