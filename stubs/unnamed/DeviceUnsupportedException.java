/*
 * Part of the small replacement for the ffmpeg wrapper library (outside code): ffmpeg can't run
 * here.
 */
package unnamed;

public class DeviceUnsupportedException extends Exception {
    public DeviceUnsupportedException(String message) {
        super(message);
    }
}
