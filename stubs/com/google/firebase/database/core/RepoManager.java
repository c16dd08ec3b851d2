/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): makes a database's repo, which reads nodes through the database's REST form
 * (GET <url>/<path>.json) on its own thread and hands the value, or the error, to the listener on
 * the main thread.
 */
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.utilities.ParsedUrl;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class RepoManager {
    private RepoManager() {
    }

    public static Repo createRepo(FirebaseDatabase.Config config, ParsedUrl.RepoInfo repoInfo, FirebaseDatabase database) {
        return new Repo(config, repoInfo);
    }

    public static final class Repo {
        final FirebaseDatabase.Config config;
        final ParsedUrl.RepoInfo repoInfo;

        Repo(FirebaseDatabase.Config config, ParsedUrl.RepoInfo repoInfo) {
            this.config = config;
            this.repoInfo = repoInfo;
        }

        /** Runs the task on the repo's thread. */
        public void scheduleNow(Runnable task) {
            config.runLoop.execute(task);
        }

        /** Reads the registration's node and reports it; runs on the repo's thread. */
        public void addEventRegistration(ValueEventRegistration registration) {
            Path path = registration.spec.path;
            try {
                // The node is read once over REST and never again, so later server changes never
                // reach the listener; the real client keeps a live connection and reports each
                // change.
                Object value = new JSONTokener(get(repoInfo.url + path + ".json")).nextValue();
                DataSnapshot snapshot = new DataSnapshot(path.last(), value == org.json.JSONObject.NULL ? null : value);
                config.eventTarget.post(() -> registration.eventListener.onDataChange(snapshot));
            } catch (Exception e) {
                // Any failure, from the network or from parsing, becomes onCancelled; the real
                // client uses cancellation mainly for denied permission and otherwise reconnects.
                DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
                config.eventTarget.post(() -> registration.eventListener.onCancelled(error));
            }
        }

        private static String get(String url) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new DatabaseException("Server answered " + status + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    return body.toString(StandardCharsets.UTF_8.name());
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
