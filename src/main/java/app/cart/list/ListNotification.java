/*
 * A Moxy view command carrying a list plus a kind number that picks the receiving view method. The
 * receivers are cart promo codes (0), addresses (1 and 2), menu groups, menu items, active orders,
 * search queries, recommendations and results, tags, a confirmed selection, feedback reasons, map
 * markers, and order items for 13 or any other value. Each kind casts the view to a different
 * interface, so a command may only be applied to a view of the type its kind expects.
 */
package app.cart.list;

import app.cart.menu.AddressView;
import feedback.FeedbackContract;
import app.menu.SearchView;
import app.points.OrdersView;
import app.tags.CheckoutView;
import app.ui.menugroups.DataView;

import addresssearch.ModifiersView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import addresspicker.AddressPickerView;

import java.util.ArrayList;
import java.util.List;

public final class ListNotification extends ViewCommand {
    public final int kind;
    public final List items;

    public ListNotification(int i, List list) {
        // The kind is part of the tag, so replacement happens per kind. The list reference is
        // stored as given, so changes made to that list later are visible when the command is
        // replayed.
        super("ListNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.items = list;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {
        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyListLoaded((ArrayList) this.items);
                return;
            case 1:
                ((ModifiersView) lifecycleCallbacks).showAddresses(this.items);
                return;
            case 2:
                ((ModifiersView) lifecycleCallbacks).showAddresses(this.items);
                return;
            case 3:
                ((DataView) lifecycleCallbacks).showMenuGroups(this.items);
                return;
            case 4:
                ((AddressView) lifecycleCallbacks).showMenuItems((ArrayList) this.items);
                return;
            case 5:
                ((AddressView) lifecycleCallbacks).showActiveOrders(this.items);
                return;
            case 6:
                ((SearchView) lifecycleCallbacks).showQueries(this.items);
                return;
            case 7:
                ((SearchView) lifecycleCallbacks).showRecommendations(this.items);
                return;
            case 8:
                ((SearchView) lifecycleCallbacks).showSearchResults(this.items);
                return;
            case 9:
                ((CheckoutView) lifecycleCallbacks).showTags((ArrayList) this.items);
                return;
            case 10:
                ((CheckoutView) lifecycleCallbacks).onSelectionConfirmed((ArrayList) this.items);
                return;
            case 11:
                ((FeedbackContract.View) lifecycleCallbacks).displayReasons(this.items);
                return;
            case 12:
                ((AddressPickerView) lifecycleCallbacks).showMarkers(this.items);
                return;
            default:
                ((OrdersView) lifecycleCallbacks).showItems(this.items);
                return;
        }
    }
}
