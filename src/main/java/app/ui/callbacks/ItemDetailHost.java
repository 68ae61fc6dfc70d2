/*
 * Declares ItemDetailHost, an empty interface that adds no methods.
 */
package app.ui.callbacks;

public interface ItemDetailHost {
}
