package app.cart.menu;

import app.ui.base.EventSource;
import callbacks.LifecycleCallbacks;

/**
 * LifecycleListenerDispatcher dispatches these calls; onDurationChanged is also replayed by
 * TimestampAction type 1.
 */
public interface CartView2 extends LifecycleCallbacks, EventSource {

    void onLoading();

    void onDurationChanged(long totalDuration);

    void onRetry();

}
