/*
 * Forwards a restaurant selection to every attached listener. The selection is first wrapped as a
 * PayloadAction with code 8 and the restaurant, so eventBus sees it before delivery and again
 * afterward, but only when a listener exists.
 */
package app.restaurant;

import java.util.Set;

import app.dispatch.PayloadAction;
import moxy.viewstate.MvpViewState;
import com.telvavik.deliveryguru.data.api.models.Restaurant;

public final class RestaurantEventDispatcher extends MvpViewState implements RestaurantListener {
    @Override
    public final void onRestaurantSelected(Restaurant restaurant) {
        PayloadAction event = new PayloadAction(8, restaurant);

        this.eventBus.beforeApply(event);
        Set listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            for (RestaurantListener listener : (Set<RestaurantListener>) listeners) {
                listener.onRestaurantSelected(restaurant);
            }

            this.eventBus.afterApply(event);
        }
    }
}
