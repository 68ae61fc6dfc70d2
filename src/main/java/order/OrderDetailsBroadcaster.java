/*
 * Records every OrderDetailsView call as a Moxy command and forwards it to all attached views.
 * Each method follows the same order: the command goes to viewCommands.beforeApply first, so it is
 * kept even when no view is attached. The method then stops if there is no view; otherwise it
 * calls every view and finishes with afterApply. Error calls use ErrorAction with the throwable,
 * and the others use EventDispatch, each with its own number.
 */
package order;

import app.dispatch.ErrorAction;
import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on OrderDetailsView and replays them to each view that attaches.
 */
public final class OrderDetailsBroadcaster extends MvpViewState<OrderDetailsView> implements OrderDetailsView {
    @Override
    public void showLoadError(Throwable e) {
        ErrorAction command = new ErrorAction(12, e);
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped; the command stays queued from beforeApply
        // for a view that attaches later.
        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.showLoadError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCancelError(Throwable e) {
        ErrorAction command = new ErrorAction(13, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.showCancelError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onOrderChanged() {
        EventDispatch command = new EventDispatch(9);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.onOrderChanged();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refresh() {
        EventDispatch command = new EventDispatch(10);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.refresh();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // The interface's default showLoading calls this method, so a generic loading call is
        // recorded here as well.
        EventDispatch command = new EventDispatch(8);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventDispatch command = new EventDispatch(11);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }
}
