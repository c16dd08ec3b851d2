/*
 * Plays video as the platform VideoView does, and also holds one OnPlayPauseListener, replaced on
 * each set call; the interface declares no methods, so any class may implement it.
 */
package musicpic.bgchanger.video.editor.bgchanger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The share screen's video view, which keeps the screen that handles its play and pause.
 */
public class MyVideoView extends VideoView {
    private OnPlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(OnPlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    /**
     * A screen that handles the video's play and pause.
     */
    public interface OnPlayPauseListener {
    }
}
