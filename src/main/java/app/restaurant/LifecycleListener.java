/*
 * Adds resume and pause callbacks to the MvpView and EventSource methods it inherits.
 */
package app.restaurant;

import moxy.MvpView;
import app.ui.base.EventSource;

public interface LifecycleListener extends MvpView, EventSource {
    void onResume();

    void onPause();
}
