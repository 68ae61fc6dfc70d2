/*
 * Declares the orders screen's view calls: a result of orders to show, loading, and errors through
 * showError or showErrorDialog.
 */
package orders;

import app.network.OrdersResult;
import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * OrdersBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface OrdersView extends MvpView, EventSource {
    void showOrders(OrdersResult response);

    void showLoading();

    void showError(Throwable e);

    void showErrorDialog(Throwable throwable);
}
