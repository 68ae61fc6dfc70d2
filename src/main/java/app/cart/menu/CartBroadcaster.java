package app.cart.menu;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CartView2 and replays them to each view that attaches.
 */
public final class CartBroadcaster extends MvpViewState<CartView2> implements CartView2 {
    @Override
    public void revealMenuCategories() {
        RevealMenuCategoriesCommand command = new RevealMenuCategoriesCommand();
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
        UpdateOrderNotificationCommand command = new UpdateOrderNotificationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.updateOrderNotification();
        }

        viewCommands.afterApply(command);
    }

    public class RevealMenuCategoriesCommand extends ViewCommand<CartView2> {
        RevealMenuCategoriesCommand() {
            super("revealMenuCategories", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.revealMenuCategories();
        }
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

    public class UpdateOrderNotificationCommand extends ViewCommand<CartView2> {
        UpdateOrderNotificationCommand() {
            super("updateOrderNotification", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.updateOrderNotification();
        }
    }
}
