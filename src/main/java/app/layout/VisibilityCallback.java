/*
 * Receives keyboard visibility transitions from KeyboardVisibilityListener; true means the
 * keyboard is shown.
 */
package app.layout;

public interface VisibilityCallback {
    void onVisibilityChanged(boolean isVisible);
}
