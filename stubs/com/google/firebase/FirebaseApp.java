/*
 * Part of the small replacement for the Firebase client (not served by any registry here): the
 * app's Firebase instance, made once from the app's resources (firebase_database_url) by
 * com.google.firebase.provider.FirebaseInitProvider, with its database component.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabaseComponent;

public final class FirebaseApp {
    private static FirebaseApp instance;

    /** The app's options. */
    public final Options options;
    /** The app's components, looked up by type. */
    public final Components componentRuntime;

    private FirebaseApp(Options options) {
        this.options = options;
        this.componentRuntime = new Components();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // Only the database URL is read, and a missing one just leaves the URL null, where the
            // real client returns no app when its options are absent.
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            instance = new FirebaseApp(new Options(id == 0 ? null : context.getString(id)));
        }
        return instance;
    }

    /** The default instance. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** Checks that the instance is usable; this one is never deleted. */
    public void checkNotDeleted() {
    }

    public static final class Options {
        /** The database URL. */
        public final String databaseUrl;

        Options(String databaseUrl) {
            this.databaseUrl = databaseUrl;
        }
    }

    public static final class Components {
        private final FirebaseDatabaseComponent database;

        Components() {
            this.database = new FirebaseDatabaseComponent();
        }

        public <T> T get(Class<T> type) {
            return type.isInstance(database) ? type.cast(database) : null;
        }
    }
}
