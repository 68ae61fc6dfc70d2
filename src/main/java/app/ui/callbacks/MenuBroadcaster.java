/*
 * Moxy view state for MenuView's one call. It queues an OnMenuLoadedCommand through
 * viewCommands.beforeApply and stops there when no view is attached; otherwise it passes the call
 * to every attached view before afterApply.
 */
package app.ui.callbacks;

import app.cart.menu.MenuItemPair;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

/**
 * Keeps the calls made on MenuView and replays them to each view that attaches.
 */
public final class MenuBroadcaster extends MvpViewState<MenuView> implements MenuView {
    @Override
    public void onMenuLoaded(long currentItemId, List<MenuItemPair> items) {
        OnMenuLoadedCommand command = new OnMenuLoadedCommand(currentItemId, items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.onMenuLoaded(currentItemId, items);
        }

        viewCommands.afterApply(command);
    }

    public class OnMenuLoadedCommand extends ViewCommand<MenuView> {
        public final long currentItemId;
        public final List<MenuItemPair> items;

        OnMenuLoadedCommand(long currentItemId, List<MenuItemPair> items) {
            // With a fixed tag under AddToEndSingleStrategy only the newest load stays queued, so
            // a later view gets the last id and list.
            super("onMenuLoaded", AddToEndSingleStrategy.class);
            this.currentItemId = currentItemId;
            // The list is stored as given, not copied.
            this.items = items;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.onMenuLoaded(currentItemId, items);
        }
    }
}
