/*
 * Declares what the order details screen can be told: load and cancel errors, an order change and
 * a refresh. Its default methods map the generic loading and error calls onto these.
 */
package order;

import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * OrderDetailsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface OrderDetailsView extends MvpView, EventSource {
    void showLoadError(Throwable e);

    void showCancelError(Throwable e);

    void onOrderChanged();

    void refresh();

    /**
     * The screen's only indicator is the shared progress.
     */
    default void showLoading() {
        showProgress();
    }

    default void hideLoading() {
        hideProgress();
    }

    /**
     * Every generic error is reported as a load error, never as a cancel error.
     */
    default void showError(Throwable e) {
        showLoadError(e);
    }

    /**
     * The screen keeps no hint of its own to show or hide.
     */
    default void setHintVisible(boolean visible) {
    }
}
