/*
 * Moxy view state for ItemDetailView. Each call is queued through viewCommands.beforeApply and
 * stops there when no view is attached; otherwise it reaches every attached view before
 * afterApply, so a view attaching later gets the queue replayed. Both calls have their own command
 * class below.
 */
package app.ui.callbacks;

import app.data.local.MenuItem2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on ItemDetailView and replays them to each view that attaches.
 */
public final class MenuItemsBroadcaster extends MvpViewState<ItemDetailView> implements ItemDetailView {
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ItemDetailView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMenuItem(MenuItem2 menuItem) {
        ShowMenuItemCommand command = new ShowMenuItemCommand(menuItem);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ItemDetailView view : views) {
            view.showMenuItem(menuItem);
        }

        viewCommands.afterApply(command);
    }

    public class HideLoadingCommand extends ViewCommand<ItemDetailView> {
        HideLoadingCommand() {
            // A fixed tag under AddToEndSingleStrategy keeps one hideLoading queued however often
            // it is called.
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ItemDetailView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowMenuItemCommand extends ViewCommand<ItemDetailView> {
        public final MenuItem2 menuItem;

        ShowMenuItemCommand(MenuItem2 menuItem) {
            // The two calls have different tags, so a queued hideLoading and a queued showMenuItem
            // both replay; showing item A then item B while detached replays only B.
            super("showMenuItem", AddToEndSingleStrategy.class);
            this.menuItem = menuItem;
        }

        @Override
        public void apply(ItemDetailView mvpView) {
            mvpView.showMenuItem(menuItem);
        }
    }
}
