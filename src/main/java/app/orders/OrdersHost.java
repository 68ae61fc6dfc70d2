/*
 * An empty interface that declares no methods or constants.
 */
package app.orders;

public interface OrdersHost {
}
