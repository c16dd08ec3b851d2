/*
 * Reads the share screen's videoView and videoPath directly, so both must be set before it runs;
 * it starts playback from the path and marks the screen not paused.
 */
package unnamed;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Posted when the share screen opens: it loads the screen's video and plays it.
 */
public class AutoShowRunnable implements Runnable {
    public final ShareActivity activity;

    public AutoShowRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(activity.videoPath);
        activity.videoView.start();
        activity.paused = false;
    }
}
