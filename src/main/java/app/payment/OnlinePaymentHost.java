/*
 * An empty interface that declares no methods or constants.
 */
package app.payment;

public interface OnlinePaymentHost {
}
