/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the database component, one database per server.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ct4 {
    private final Map<lx4.RepoInfo, bt4> databases = new HashMap<>();
    ct4() {
    }

    public synchronized bt4 a(lx4.RepoInfo repoInfo) {
        bt4 database = databases.get(repoInfo);
        if (database == null) {
            database = new bt4(repoInfo, new bt4.Config());
            databases.put(repoInfo, database);
        }
        return database;
    }
}
