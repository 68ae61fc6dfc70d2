/*
 * Declares an empty interface in the order package, with no members.
 */
package order;

public interface OrderHost {
}
