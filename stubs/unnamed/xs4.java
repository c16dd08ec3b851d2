/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a failed database call.
 */
package unnamed;

public class xs4 extends RuntimeException {
    public xs4(String message) {
        super(message);
    }

    public xs4(String message, Throwable cause) {
        super(message, cause);
    }
}
