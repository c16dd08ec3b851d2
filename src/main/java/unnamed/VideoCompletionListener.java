/*
 * When the share screen's player reaches the end, this sets activity.paused, takes any pending
 * progressRunnable off activity.handler so the periodic updates stop, and switches the button to
 * the play icon. The MediaPlayer itself is left untouched.
 */
package unnamed;

import android.media.MediaPlayer;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * At the end of the share screen's video: the progress updates stop and the button shows play.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShareActivity activity;

    public VideoCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.paused = true;
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.playPauseButton.setImageResource(R.drawable.ic_play);
    }
}
