/*
 * A Moxy view state for ModifiersView. Each call first records a command in viewCommands, then
 * forwards to every attached view, then lets the command's strategy react, so views attached later
 * still get the stored calls.
 */
package addresssearch;

import app.cart.list.ListNotification;
import app.dispatch.ErrorAction;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

/**
 * Keeps the calls made on ModifiersView and replays them to each view that attaches.
 */
public final class AddressSearchBroadcaster extends MvpViewState<ModifiersView> implements ModifiersView {
    @Override
    public void showAddresses(List<Object> items) {
        ListNotification command = new ListNotification(1, items);
        // Recording comes first so the call is kept even when no view is attached to receive it
        // now.
        viewCommands.beforeApply(command);

        // With no view attached the method ends here; afterApply runs only for calls that reached
        // a view.
        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.showAddresses(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        ErrorAction command = new ErrorAction(7, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy keeps one showProgress in the queue: a new one replaces the earlier
     * one rather than adding to it.
     */
    public class ShowProgressCommand extends ViewCommand<ModifiersView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ModifiersView mvpView) {
            mvpView.showProgress();
        }
    }
}
