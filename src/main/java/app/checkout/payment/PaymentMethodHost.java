/*
 * An interface with no members; implementing it gives a class no methods to provide.
 */
package app.checkout.payment;

public interface PaymentMethodHost {
}
