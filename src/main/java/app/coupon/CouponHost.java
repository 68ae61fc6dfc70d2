/*
 * An empty interface: implementing it adds no methods to provide.
 */
package app.coupon;

public interface CouponHost {
}
