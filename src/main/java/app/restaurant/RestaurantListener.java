package app.restaurant;

import com.telvavik.deliveryguru.data.api.models.Restaurant;

import lifecycle.LifecycleCallbacks;
import app.ui.base.EventSource;

public interface RestaurantListener extends LifecycleCallbacks, EventSource {
    /**
     * Receives the selected restaurant, and the dispatcher passes the same object to every
     * listener.
     */
    void onRestaurantSelected(Restaurant restaurant);
}
