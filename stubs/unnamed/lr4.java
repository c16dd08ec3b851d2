/*
 * Part of the small replacement for the Firebase client (not served by any registry here): the
 * app's Firebase instance, made once from the app's resources (firebase_database_url) by
 * com.google.firebase.provider.FirebaseInitProvider, with its database component.
 */
package unnamed;

import android.content.Context;

public final class lr4 {
    private static lr4 instance;

    /** The app's options. */
    public final Options c_2;
    /** The app's components, looked up by type. */
    public final Components d;

    private lr4(Options options) {
        this.c_2 = options;
        this.d = new Components();
    }

    public static synchronized lr4 initialize(Context context) {
        if (instance == null) {
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            instance = new lr4(new Options(id == 0 ? null : context.getString(id)));
        }
        return instance;
    }

    /** The default instance. */
    public static synchronized lr4 b() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** Checks that the instance is usable; this one is never deleted. */
    public void a() {
    }

    public static final class Options {
        /** The database URL. */
        public final String c;

        Options(String databaseUrl) {
            this.c = databaseUrl;
        }
    }

    public static final class Components {
        private final ct4 database;

        Components() {
            this.database = new ct4();
        }

        public <T> T a(Class<T> type) {
            return type.isInstance(database) ? type.cast(database) : null;
        }
    }
}
