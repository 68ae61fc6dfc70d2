/*
 * Declares CartItemHost, an interface with no members to implement.
 */
package app.ui.callbacks;

public interface CartItemHost {
}
