/*
 * Records showRestaurant as a PayloadAction holding the restaurant, forwards it to attached views
 * and keeps it for views that attach later. It also answers RestaurantListener.
 */
package restaurant;

import app.dispatch.PayloadAction;
import com.telvavik.deliveryguru.data.api.models.Restaurant;
import presentation.RestaurantDataHost;
import app.restaurant.RestaurantListener;

import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on RestaurantDataHost and replays them to each view that attaches.
 */
public final class RestaurantBroadcaster extends MvpViewState<RestaurantDataHost> implements RestaurantDataHost, RestaurantListener {
    /**
     * RestaurantPresenter's name for showRestaurant.
     */
    @Override
    public void onRestaurantSelected(Restaurant restaurant) {
        // Going through showRestaurant means a selection is recorded and replayed like a direct
        // call.
        showRestaurant(restaurant);
    }

    @Override
    public void showRestaurant(Restaurant restaurant) {
        PayloadAction command = new PayloadAction(8, restaurant);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantDataHost view : views) {
            view.showRestaurant(restaurant);
        }

        viewCommands.afterApply(command);
    }
}
