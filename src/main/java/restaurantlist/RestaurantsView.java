/*
 * Contract that a presenter drives for the restaurant list screen. Its two default methods let
 * implementers skip location cleanup, mapping it onto the inherited hideProgress.
 */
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

    /**
     * The location load shows no indicator of its own, so there is only the shared progress to end.
     */
    default void hideLoading() {
        // The call goes through hideProgress, so on the broadcaster it is queued and replayed
        // under that command.
        hideProgress();
    }

    /**
     * An error is shown in the view state that the next result replaces, so nothing is left to clear.
     */
    default void clearError() {
    }
}
