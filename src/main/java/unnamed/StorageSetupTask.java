/*
 * Executed as an AsyncTask, so the folder work runs on a background thread and nothing is handed
 * back to the main thread. The root is the external storage directory plus the app_folder string,
 * and each mkdirs also makes that root when it is missing. A folder that already exists is left as
 * it is, since mkdirs then does nothing.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

/**
 * Runs once storage may be used: makes the app's folder on external storage and, inside it, the
 * folders the other screens read and write.
 */
public class StorageSetupTask extends AsyncTask<Void, Void, Void> {
    public final StartActivity activity;

    public StorageSetupTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        File appFolder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_folder));
        new File(appFolder, activity.getString(R.string.default_videos)).mkdirs();
        new File(appFolder, activity.getString(R.string.my_video)).mkdirs();
        new File(appFolder, activity.getString(R.string.images)).mkdirs();
        return null;
    }
}
