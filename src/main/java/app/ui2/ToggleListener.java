/*
 * Declares one callback, whose isActive argument is the toggle's state after the change.
 */
package app.ui2;

/**
 * Told the new state each time a toggle is selected or deselected.
 */
public interface ToggleListener {
   void onTagsUpdated(boolean isActive);
}
