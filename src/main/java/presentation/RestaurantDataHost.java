/*
 * Declares the single call that hands a restaurant to the view for display.
 */
package presentation;

import com.telvavik.deliveryguru.data.api.models.Restaurant;
import moxy.MvpView;

/**
 * RestaurantBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface RestaurantDataHost extends MvpView {
    void showRestaurant(Restaurant restaurant);
}
