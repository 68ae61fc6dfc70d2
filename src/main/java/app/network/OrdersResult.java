/*
 * Holds a payload and an ApiError exactly as passed, without null checks.
 */
package app.network;

public final class OrdersResult {
    public final Object payload;
    public final ApiError error;
    public OrdersResult(Object payload, ApiError error) {
        this.payload = payload;
        this.error = error;
    }
}
