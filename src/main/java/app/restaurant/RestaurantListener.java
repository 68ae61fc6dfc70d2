/*
 * A Moxy view that is told which restaurant was selected, in addition to the EventSource methods
 * it inherits.
 */
package app.restaurant;

import com.telvavik.deliveryguru.data.api.models.Restaurant;

import moxy.MvpView;
import app.ui.base.EventSource;

public interface RestaurantListener extends MvpView, EventSource {
    void onRestaurantSelected(Restaurant restaurant);
}
