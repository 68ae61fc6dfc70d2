/*
 * Moxy view state for OrdersView. Each call is queued through viewCommands.beforeApply and stops
 * there when no view is attached; otherwise it is passed to every attached view before afterApply.
 * showBalance has its own command class below; the other two calls use shared command classes
 * built with a number.
 */
package app.ui.base;

import app.cart.list.ListNotification;
import addresspicker.EventNoArg;
import app.points.OrdersView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

/**
 * Keeps the calls made on OrdersView and replays them to each view that attaches.
 */
public final class ListPresenter extends MvpViewState<OrdersView> implements OrdersView {
    @Override
    public void showHistoryEnd() {
        EventNoArg command = new EventNoArg(12);
        viewCommands.beforeApply(command);

        // Returning here leaves the command queued for the next attaching view.
        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showHistoryEnd();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBalance(float balance) {
        ShowBalanceCommand command = new ShowBalanceCommand(balance);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showBalance(balance);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<Object> items) {
        ListNotification command = new ListNotification(13, items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrdersView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    public class ShowBalanceCommand extends ViewCommand<OrdersView> {
        public final float balance;

        ShowBalanceCommand(float balance) {
            // One fixed tag under AddToEndSingleStrategy keeps only the latest balance:
            // showBalance(10f) then showBalance(12.5f) while detached replays just 12.5.
            super("showBalance", AddToEndSingleStrategy.class);
            this.balance = balance;
        }

        @Override
        public void apply(OrdersView mvpView) {
            mvpView.showBalance(balance);
        }
    }
}
