/*
 * Marker interface with no members; implementers owe it nothing.
 */
package app.checkout;

public interface CheckoutHost {
}
