/*
 * An empty interface that declares no methods or constants.
 */
package app.restaurants;

public interface RestaurantsHost {
}
