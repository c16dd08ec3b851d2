/*
 * Bridges FfmpegManager's load events to the EditVideoActivity it was built with. Only onFailure
 * reaches the screen, through the static showUnsupportedDialogFor; onSuccess writes a debug log
 * under the "ffmpeg" tag, and onStart and onFinish do nothing.
 */
package unnamed;

import android.util.Log;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * Hears whether the editor can use ffmpeg; when it can't, the screen says the device is not
 * supported.
 */
public class LoadCallback implements FfmpegManager.LoadHandler {
    public final EditVideoActivity activity;

    public LoadCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        Log.d("ffmpeg", "Ready");
    }

    @Override
    public void onFailure() {
        EditVideoActivity.showUnsupportedDialogFor(activity);
    }

    @Override
    public void onFinish() {
    }
}
