package app.restaurant;

import lifecycle.LifecycleCallbacks;
import app.ui.base.EventSource;

/**
 * LifecycleEventDispatcher relays onResume and onPause to each registered listener.
 */
public interface LifecycleListener extends LifecycleCallbacks, EventSource {
    void onResume();

    void onPause();
}
