/*
 * Ties together the editor's videoView, progressSeekBar and timeUpdater. run sets a prepared
 * listener, starts the video at path, and posts timeUpdater on the editor's static handler.
 */
package unnamed;

import android.media.MediaPlayer;

import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;

/**
 * Posted when the editor opens: it loads the video, plays it, starts the time labels' updates,
 * and gives the seek bar the video's duration as its range once that is known.
 */
public class DelayedVideoLoader implements Runnable {
    public final EditVideoActivity activity;
    public final String path;

    public DelayedVideoLoader(EditVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Set first, since VideoView calls it once the player is ready; getDuration is in
        // milliseconds, so a 12.5-second clip gives the seek bar a range of 0..12500.
        activity.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                activity.progressSeekBar.setMax(mediaPlayer.getDuration());
            }
        });
        activity.videoView.setVideoPath(path);
        activity.videoView.start();
        // Removing any queued copy first means run leaves at most one pending timeUpdater from
        // here, even if it executes twice.
        EditVideoActivity.handler.removeCallbacks(activity.timeUpdater);
        EditVideoActivity.handler.post(activity.timeUpdater);
    }
}
