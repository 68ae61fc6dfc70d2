package app.menu;

import addresspicker.AddressPickerView;

import app.items.ItemsListener;
import app.restaurant.LifecycleListener;
import app.feedback.OrderRepository;
import app.orders.OrdersListener;
import app.payment.CheckoutListener;
import app.restaurants.RestaurantsListListener;
import app.tags.TagsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;

/**
 * Applies one view callback chosen by type, casting the view to the interface that case names; a
 * view of another type throws ClassCastException.
 */
public final class EventDispatch extends ViewCommand {
    public final int type;

    public EventDispatch(int i) {
        this.type = i;
    }

    @Override
    public final void apply(MvpView view) {
        switch (this.type) {
            // Cases 0 to 5 match the SearchView calls that ListenerBroadcast sends with these
            // codes, so a code and its method must stay paired.
            case 0:
                ((SearchView) view).onCreate();
                return;
            case 1:
                ((SearchView) view).onStart();
                return;
            case 2:
                ((SearchView) view).onPause();
                return;
            case 3:
                ((SearchView) view).onStop();
                return;
            case 4:
                ((SearchView) view).onResume();
                return;
            case 5:
                ((SearchView) view).hideProgress();
                return;
            case 6:
                ((ItemsListener) view).showProgress();
                return;
            // Several interfaces share showProgress, refresh and hideProgress; the case number
            // alone picks which interface the view is cast to.
            case 7:
                ((ItemsListener) view).hideProgress();
                return;
            case 8:
                ((order.OrderListener) view).showProgress();
                return;
            case 9:
                ((order.OrderListener) view).onOrderChanged();
                return;
            case 10:
                ((order.OrderListener) view).refresh();
                return;
            case 11:
                ((order.OrderListener) view).hideProgress();
                return;
            case 12:
                ((OrdersListener) view).showProgress();
                return;
            case 13:
                ((OrdersListener) view).refresh();
                return;
            case 14:
                ((OrdersListener) view).hideProgress();
                return;
            case 15:
                ((app.profile.ProfileListener) view).refresh();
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
                ((RestaurantsListListener) view).showProgress();
                return;
            case 21:
                ((RestaurantsListListener) view).refresh();
                return;
            case 22:
                ((RestaurantsListListener) view).hideProgress();
                return;
            case 23:
                ((CheckoutListener) view).onCheckoutStarted();
                return;
            case 24:
                ((CheckoutListener) view).onCheckoutFinished();
                return;
            case 25:
                ((TagsView) view).cancelPending();
                return;
            case 26:
                ((OrderRepository) view).showProgress();
                return;
            case 27:
                ((OrderRepository) view).onOrderUpdated();
                return;
            case 28:
                ((OrderRepository) view).hideProgress();
                return;
            // Every type not listed, negative or above 28 included, calls
            // AddressPickerView.onStop.
            default:
                ((AddressPickerView) view).onStop();
                return;
        }
    }
}
