/*
 * Records each OrdersView call as a command and forwards it to every attached view. Each method
 * runs the same steps: build the command, let viewCommands record it by its strategy, return early
 * when no view is attached, call each view, then let viewCommands settle the command.
 */
package app.orders;

import app.dispatch.ErrorAction;
import app.network.OrdersResult;
import orders.OrdersView;

import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on OrdersView and replays them to each view that attaches.
 */
public final class OrdersBroadcaster extends MvpViewState<OrdersView> implements OrdersView {
    @Override
    public void showOrders(OrdersResult response) {
        ShowOrdersCommand command = new ShowOrdersCommand(response);
        // Recording comes before the view check, so a call made while no view is attached is still
        // kept for replay to a view that attaches later.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showOrders(response);
        }

        // afterApply runs only when at least one view received the call.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        EventDispatch command = new EventDispatch(13);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Throwable e) {
        ErrorAction command = new ErrorAction(14, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog(Throwable throwable) {
        ErrorAction command = new ErrorAction(15, throwable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showErrorDialog(throwable);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventDispatch command = new EventDispatch(14);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the response so the call can be replayed to a view that attaches later.
     */
    public class ShowOrdersCommand extends ViewCommand<OrdersView> {
        public final OrdersResult response;

        ShowOrdersCommand(OrdersResult response) {
            // Under Moxy's AddToEndSingleStrategy a new showOrders command replaces the earlier
            // one, so only the latest response is replayed.
            super("showOrders", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showOrders(response);
        }
    }
}
