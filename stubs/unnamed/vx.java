/*
 * Part of the small replacement for the Firebase client (not served by any registry here): the
 * null check its calls make.
 */
package unnamed;

public final class vx {
    private vx() {
    }

    public static <T> T j(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
