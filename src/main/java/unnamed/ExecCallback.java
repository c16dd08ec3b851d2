/*
 * Receives FfmpegManager.ExecHandler events for an export started by the editor. onStart and
 * onFinish do nothing, and onProgress only logs each output line. Both outcome methods dismiss
 * progressDialog first, so the dialog closes after either outcome.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;
import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Hears the export's ffmpeg run: on success the progress dialog closes and the share screen opens
 * on the new video; on failure the dialog closes and the user is told.
 */
public class ExecCallback implements FfmpegManager.ExecHandler {
    public final EditVideoActivity activity;

    public ExecCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String line) {
        Log.d("ffmpeg", line);
    }

    @Override
    public void onSuccess(String output) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, ShareActivity.class);
        // exportPath is read at success time, so it must still name the file the run wrote.
        intent.putExtra(Intent.EXTRA_TEXT, activity.exportPath);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String output) {
        activity.progressDialog.dismiss();
        Log.e("ffmpeg", output);
        // The full ffmpeg output goes to the log, while the user sees only a short toast.
        Toast.makeText(activity, "Video could not be created", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
    }
}
