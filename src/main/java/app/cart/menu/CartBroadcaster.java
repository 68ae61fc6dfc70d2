/*
 * Each CartView2 call becomes a Moxy view command: it is handed to viewCommands.beforeApply so its
 * strategy records it, then passed to every attached view, and afterApply runs only once a view
 * has received it. Because recording comes before the view check, a call made while no view is
 * attached is not lost; it is replayed to the next view that attaches.
 */
package app.cart.menu;

import app.dispatch.EventAction;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CartView2 and replays them to each view that attaches.
 */
public final class CartBroadcaster extends MvpViewState<CartView2> implements CartView2 {
    @Override
    public void revealMenuCategories() {
        // revealMenuCategories and updateOrderNotification both use EventAction and differ only by
        // the number passed, 26 and 25.
        EventAction command = new EventAction(26);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.revealMenuCategories();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToItem(long itemId) {
        // AddToEndSingleStrategy keeps one scroll: scrollToItem(3) then scrollToItem(7) while
        // detached replays only scrollToItem(7).
        ScrollToItemCommand command = new ScrollToItemCommand(itemId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.scrollToItem(itemId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateOrderNotification() {
        EventAction command = new EventAction(25);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.updateOrderNotification();
        }

        viewCommands.afterApply(command);
    }

    public class ScrollToItemCommand extends ViewCommand<CartView2> {
        public final long itemId;

        ScrollToItemCommand(long itemId) {
            super("scrollToItem", AddToEndSingleStrategy.class);
            this.itemId = itemId;
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.scrollToItem(itemId);
        }
    }
}
