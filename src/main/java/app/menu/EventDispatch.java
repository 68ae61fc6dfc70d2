/*
 * A Moxy view command that replays one no-argument view call, chosen by an integer code. This lets
 * a single class serve the search, menu item, order, profile, restaurant, splash, checkout,
 * feedback and address picker screens. The constructor tags each command by its code under
 * AddToEndSingleTagStrategy. apply casts the attached view to the interface that code belongs to
 * and calls the method.
 */
package app.menu;

import addresspicker.AddressPickerView;

import modifiers.MenuItemListener;
import app.restaurant.LifecycleListener;
import feedback.FeedbackContract;
import orders.OrdersView;
import i6.SplashView;
import restaurantlist.RestaurantsView;
import app.tags.CheckoutView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class EventDispatch extends ViewCommand {
    /**
     * Codes 0–5 target SearchView, 6–7 MenuItemListener, 8–11 OrderDetailsView, 12–14 OrdersView,
     * 15 ProfileView, 16–19 LifecycleListener, 20–22 RestaurantsView, 23–24 SplashView, 25
     * CheckoutView and 26–28 FeedbackContract.View. Any other value targets AddressPickerView.
     */
    public final int type;

    public EventDispatch(int i) {
        // The tag is the code appended to the class name, so EventDispatch(4) gets
        // "EventDispatch4". The strategy removes an earlier queued command with that tag and
        // appends this one. Only the latest command of each code stays queued, while commands with
        // different codes are kept side by side.
        super("EventDispatch" + i, AddToEndSingleTagStrategy.class);
        this.type = i;
    }

    @Override
    public final void apply(MvpView view) {
        // The view must implement the interface that belongs to this code, or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                ((SearchView) view).openTags();
                return;
            case 1:
                ((SearchView) view).showResultCount();
                return;
            case 2:
                ((SearchView) view).hideResults();
                return;
            case 3:
                ((SearchView) view).hideResultCount();
                return;
            case 4:
                ((SearchView) view).showHistoryState();
                return;
            case 5:
                ((SearchView) view).hideProgress();
                return;
            case 6:
                ((MenuItemListener) view).showProgress();
                return;
            case 7:
                ((MenuItemListener) view).hideProgress();
                return;
            case 8:
                ((order.OrderDetailsView) view).showProgress();
                return;
            case 9:
                ((order.OrderDetailsView) view).onOrderChanged();
                return;
            case 10:
                ((order.OrderDetailsView) view).refresh();
                return;
            case 11:
                ((order.OrderDetailsView) view).hideProgress();
                return;
            case 12:
                ((OrdersView) view).showProgress();
                return;
            case 13:
                ((OrdersView) view).showLoading();
                return;
            case 14:
                ((OrdersView) view).hideProgress();
                return;
            case 15:
                ((profile.ProfileView) view).showLoading();
                return;
            case 16:
                ((LifecycleListener) view).showProgress();
                return;
            case 17:
                ((LifecycleListener) view).onResume();
                return;
            case 18:
                ((LifecycleListener) view).onPause();
                return;
            case 19:
                ((LifecycleListener) view).hideProgress();
                return;
            case 20:
                ((RestaurantsView) view).showProgress();
                return;
            case 21:
                ((RestaurantsView) view).showLoading();
                return;
            case 22:
                ((RestaurantsView) view).hideProgress();
                return;
            case 23:
                ((SplashView) view).openStartScreen();
                return;
            case 24:
                ((SplashView) view).openMenuScreen();
                return;
            case 25:
                ((CheckoutView) view).clearTagSelection();
                return;
            case 26:
                ((FeedbackContract.View) view).showProgress();
                return;
            case 27:
                ((FeedbackContract.View) view).onFeedbackResult();
                return;
            case 28:
                ((FeedbackContract.View) view).hideProgress();
                return;
            // Reached for every code above 28 and for any negative code.
            default:
                ((AddressPickerView) view).hideProgress();
                return;
        }
    }
}
