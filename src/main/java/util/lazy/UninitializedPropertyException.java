/*
 * A NullPointerException subtype, so handlers for NullPointerException also catch it; it can be
 * built with or without a message.
 */
package util.lazy;

public final class UninitializedPropertyException extends NullPointerException {
    public UninitializedPropertyException() {}

    public UninitializedPropertyException(String message) {
        super(message);
    }
}
