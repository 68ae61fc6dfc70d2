/*
 * An empty marker interface with no methods to implement.
 */
package app.loyalty;

public interface LoyaltyHost {
}
