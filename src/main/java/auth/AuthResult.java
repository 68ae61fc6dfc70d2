/*
 * An immutable pair of a success flag and an untyped value, both set once in the constructor.
 */
package auth;

/**
 * The outcome of a token refresh: success tells whether the request may be sent again, value is
 * what a failed refresh hands on instead.
 */
public final class AuthResult {
    public final boolean success;
    public final Object value;

    public AuthResult(boolean success, Object value) {
        this.success = success;
        this.value = value;
    }
}
