package restaurant;

import com.telvavik.deliveryguru.data.api.models.Restaurant;
import presentation.RestaurantDataHost;
import app.restaurant.RestaurantListener;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on RestaurantDataHost and replays them to each view that attaches.
 */
public final class RestaurantBroadcaster extends MvpViewState<RestaurantDataHost> implements RestaurantDataHost, RestaurantListener {
    /**
     * RestaurantPresenter's name for showRestaurant.
     */
    @Override
    public void onRestaurantSelected(Restaurant restaurant) {
        showRestaurant(restaurant);
    }

    @Override
    public void showRestaurant(Restaurant restaurant) {
        ShowRestaurantCommand command = new ShowRestaurantCommand(restaurant);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantDataHost view : views) {
            view.showRestaurant(restaurant);
        }

        viewCommands.afterApply(command);
    }

    public class ShowRestaurantCommand extends ViewCommand<RestaurantDataHost> {
        public final Restaurant restaurant;

        ShowRestaurantCommand(Restaurant restaurant) {
            super("showRestaurant", AddToEndSingleStrategy.class);
            this.restaurant = restaurant;
        }

        @Override
        public void apply(RestaurantDataHost mvpView) {
            mvpView.showRestaurant(restaurant);
        }
    }
}
