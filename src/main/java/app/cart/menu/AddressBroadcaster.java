package app.cart.menu;

import app.network.OrdersResult;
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
    public void onItemsLoaded(List items) {
        OnItemsLoadedCommand command = new OnItemsLoadedCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onItemsLoaded(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onItemsAppended(ArrayList items) {
        OnItemsAppendedCommand command = new OnItemsAppendedCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onItemsAppended(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onDataCleared() {
        OnDataClearedCommand command = new OnDataClearedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onDataCleared();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onRegionSelected(Region region) {
        OnRegionSelectedCommand command = new OnRegionSelectedCommand(region);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onRegionSelected(region);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onTimeChanged(long time) {
        OnTimeChangedCommand command = new OnTimeChangedCommand(time);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onTimeChanged(time);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onItemSelected(OrdersResult item) {
        OnItemSelectedCommand command = new OnItemSelectedCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddressView view : views) {
            view.onItemSelected(item);
        }

        viewCommands.afterApply(command);
    }

    public class OnItemsLoadedCommand extends ViewCommand<AddressView> {
        public final List items;

        OnItemsLoadedCommand(List items) {
            super("onItemsLoaded", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onItemsLoaded(items);
        }
    }

    public class OnItemsAppendedCommand extends ViewCommand<AddressView> {
        public final ArrayList items;

        OnItemsAppendedCommand(ArrayList items) {
            super("onItemsAppended", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onItemsAppended(items);
        }
    }

    public class OnDataClearedCommand extends ViewCommand<AddressView> {
        OnDataClearedCommand() {
            super("onDataCleared", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onDataCleared();
        }
    }

    public class OnRegionSelectedCommand extends ViewCommand<AddressView> {
        public final Region region;

        OnRegionSelectedCommand(Region region) {
            super("onRegionSelected", AddToEndSingleStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onRegionSelected(region);
        }
    }

    public class OnTimeChangedCommand extends ViewCommand<AddressView> {
        public final long time;

        OnTimeChangedCommand(long time) {
            super("onTimeChanged", AddToEndSingleStrategy.class);
            this.time = time;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onTimeChanged(time);
        }
    }

    public class OnItemSelectedCommand extends ViewCommand<AddressView> {
        public final OrdersResult item;

        OnItemSelectedCommand(OrdersResult item) {
            super("onItemSelected", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.onItemSelected(item);
        }
    }
}
