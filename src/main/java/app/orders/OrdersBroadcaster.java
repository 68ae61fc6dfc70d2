package app.orders;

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
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showOrders(response);
        }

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
        ShowErrorCommand command = new ShowErrorCommand(e);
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
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(throwable);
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

    public class ShowOrdersCommand extends ViewCommand<OrdersView> {
        public final OrdersResult response;

        ShowOrdersCommand(OrdersResult response) {
            super("showOrders", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showOrders(response);
        }
    }

    public class ShowErrorCommand extends ViewCommand<OrdersView> {
        public final Throwable e;

        ShowErrorCommand(Throwable e) {
            super("showError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<OrdersView> {
        public final Throwable throwable;

        ShowErrorDialogCommand(Throwable throwable) {
            super("showErrorDialog", AddToEndSingleStrategy.class);
            this.throwable = throwable;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showErrorDialog(throwable);
        }
    }
}
