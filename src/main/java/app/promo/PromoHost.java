/*
 * An empty interface that declares no methods or constants.
 */
package app.promo;

public interface PromoHost {
}
