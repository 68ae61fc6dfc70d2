/*
 * A ClassCastException that carries a message; handlers for ClassCastException also catch it.
 */
package util.lazy;

public final class LazyCastException extends ClassCastException {
    public LazyCastException(String message) {
        super(message);
    }
}
