/*
 * An empty interface that declares no methods or constants.
 */
package app.search;

public interface AddressSearchHost {
}
