package restaurantlist;

import android.location.Location;
import app.network.OrdersResult;
import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * RestaurantsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface RestaurantsView extends MvpView, EventSource {
    void onRestaurantsLoaded(OrdersResult response);

    void openCart();

    void showLoading();

    void showError(Throwable e);

    void onLocationChanged(Location location);

    void onResolvableError(Throwable error);
}
