/*
 * An interface with no members, so implementing it adds no methods to a class.
 */
package app.checkout2;

public interface DeliveryAddressHost {
}
