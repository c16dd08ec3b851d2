/*
 * Runs once the share screen's player is prepared, the first point where getDuration gives the
 * video's length. The same millisecond value goes to the label through formatTime and to the seek
 * bar's max, so seek-bar progress is in milliseconds. startProgressUpdates is called only after
 * both are set.
 */
package unnamed;

import android.media.MediaPlayer;

import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * Once the share screen's video is ready: its duration on the label and as the seek bar's range,
 * and the progress updates started.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShareActivity activity;

    public VideoPreparedListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        activity.durationText.setText(ShareActivity.formatTime(duration));
        activity.seekBar.setMax(duration);
        activity.startProgressUpdates();
    }
}
