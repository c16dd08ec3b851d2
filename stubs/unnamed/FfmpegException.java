/*
 * Part of the small replacement for the ffmpeg wrapper library (outside code): a run was asked
 * for while another is going.
 */
package unnamed;

public class FfmpegException extends Exception {
    public FfmpegException(String message) {
        super(message);
    }
}
