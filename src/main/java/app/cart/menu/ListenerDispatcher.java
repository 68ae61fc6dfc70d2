/*
 * Moxy view state for the address view: each method wraps its arguments in a command tagged with a
 * type code, passes it to the inherited eventBus.beforeApply, then calls the same method on every
 * view in listeners. afterApply runs only after at least one view has received the call.
 */
package app.cart.menu;

import app.cart.list.ListNotification;
import app.cart.list.RegionNotification;
import app.dispatch.EventAction;
import app.network.OrdersResult;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.viewstate.MvpViewState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ListenerDispatcher extends MvpViewState implements AddressView {
    @Override
    public final void onItemsLoaded(List items) {
        ListNotification action = new ListNotification(5, items);
        eventBus.beforeApply(action);
        Set set = listeners;
        // The loop and afterApply both sit inside this check, so an empty or missing view set
        // still reaches beforeApply but never afterApply.
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onItemsLoaded(items);
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onItemsAppended(ArrayList items) {
        ListNotification action = new ListNotification(4, items);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onItemsAppended(items);
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onDataCleared() {
        EventAction action = new EventAction(24);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onDataCleared();
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onRegionSelected(Region region) {
        RegionNotification action = new RegionNotification(region, 2);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onRegionSelected(region);
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onTimeChanged(long time) {
        // Type 0 routes this command to AddressView.onTimeChanged in TimestampAction.invoke; any
        // other code would cast the view to a different interface.
        TimestampAction action = new TimestampAction(
                time,
                0
        );
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onTimeChanged(time);
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onItemSelected(OrdersResult item) {
        // Type 0 selects the ObjectAction branch that calls AddressView.onItemSelected; 1 and all
        // other codes target order and restaurant listeners instead.
        ObjectAction action = new ObjectAction(item, 0);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressView view : (Set<AddressView>) set) {
                view.onItemSelected(item);
            }
            eventBus.afterApply(action);
        }
    }
}
