/*
 * Declares nothing; a type implementing it gains no obligations.
 */
package app.checkout;

public interface CheckoutSuccessHost {
}
