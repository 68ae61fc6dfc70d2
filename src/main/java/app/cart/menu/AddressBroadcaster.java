/*
 * Records each call on AddressView as a Moxy ViewCommand and forwards it to every attached view,
 * and views that attach later get the stored commands replayed. Every method keeps one order:
 * build the command, let viewCommands store it by its strategy, stop if no view is attached, else
 * call each view and then run afterApply. The two inner commands use AddToEndSingleStrategy, so
 * only the latest scroll and the latest banners are kept.
 */
package app.cart.menu;

import app.cart.list.RegionNotification;
import app.cart.list.ListNotification;
import app.dispatch.EventAction;
import app.banners.Banners;
import com.telvavik.deliveryguru.data.api.models.ActiveOrder;
import com.telvavik.deliveryguru.data.api.models.Region;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the calls made on AddressView and replays them to each view that attaches.
 */
public final class AddressBroadcaster extends MvpViewState<AddressView> implements AddressView {
    @Override
    public void showActiveOrders(List<ActiveOrder> orders) {
        ListNotification command = new ListNotification(5, orders);
        viewCommands.beforeApply(command);

        // With no view attached, the command is only stored and afterApply is skipped; views get
        // the call when they attach.
        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.showActiveOrders(orders);
        }

        // afterApply lets the command's strategy update the stored queue once every view has been
        // called.
        viewCommands.afterApply(command);
    }

    @Override
    public void showMenuItems(ArrayList<?> menuItems) {
        ListNotification command = new ListNotification(4, menuItems);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.showMenuItems(menuItems);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void loadMenu() {
        EventAction command = new EventAction(24);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.loadMenu();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRegion(Region region) {
        RegionNotification command = new RegionNotification(region, 2);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.showRegion(region);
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

        for (AddressView view : views) {
            view.scrollToItem(itemId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBanners(Banners result) {
        ShowBannersCommand command = new ShowBannersCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.showBanners(result);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As a non-static inner class, each command keeps a reference to its AddressBroadcaster.
     */
    public class ScrollToItemCommand extends ViewCommand<AddressView> {
        public final long itemId;

        ScrollToItemCommand(long itemId) {
            // The tag scrollToItem groups these commands, and a new scroll replaces the stored
            // one. A view that attaches after scrolls to 3 and then 7 is scrolled only to 7.
            super("scrollToItem", AddToEndSingleStrategy.class);
            this.itemId = itemId;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.scrollToItem(itemId);
        }
    }

    public class ShowBannersCommand extends ViewCommand<AddressView> {
        public final Banners result;

        ShowBannersCommand(Banners result) {
            // The same rule holds for banners: only the latest Banners is replayed.
            super("showBanners", AddToEndSingleStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.showBanners(result);
        }
    }
}
