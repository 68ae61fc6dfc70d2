/*
 * Moxy view state for the restaurant list. Each call is queued as a command, forwarded to every
 * attached view, then marked applied, and a view that attaches later replays the queue. Two
 * commands are inner classes here with AddToEndSingleStrategy. The others are shared
 * EventDispatch, ErrorAction and PayloadAction objects, built from a number plus the call's
 * argument where there is one. hideLoading is not overridden here, so the interface default
 * reaches this class as hideProgress and is queued as that command.
 */
package restaurants;

import app.dispatch.PayloadAction;
import app.dispatch.ErrorAction;
import android.location.Location;
import app.network.OrdersResult;
import restaurantlist.RestaurantsView;

import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on RestaurantsView and replays them to each view that attaches.
 */
public final class RestaurantsBroadcaster extends MvpViewState<RestaurantsView> implements RestaurantsView {
    @Override
    public void onRestaurantsLoaded(OrdersResult response) {
        OnRestaurantsLoadedCommand command = new OnRestaurantsLoadedCommand(response);
        // The command is queued before the view check, so a view that attaches after the load
        // finished still receives the response.
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.onRestaurantsLoaded(response);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCart() {
        OpenCartCommand command = new OpenCartCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.openCart();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        EventDispatch command = new EventDispatch(21);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Throwable e) {
        ErrorAction command = new ErrorAction(17, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.showError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The command is built with the Location itself, so a replay hands the attached view the
        // same object.
        PayloadAction command = new PayloadAction(9, location);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.onLocationChanged(location);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onResolvableError(Throwable error) {
        ErrorAction command = new ErrorAction(18, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.onResolvableError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventDispatch command = new EventDispatch(22);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantsView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class OnRestaurantsLoadedCommand extends ViewCommand<RestaurantsView> {
        /**
         * The response is kept so that apply can hand the same object to a view that attaches
         * later.
         */
        public final OrdersResult response;

        OnRestaurantsLoadedCommand(OrdersResult response) {
            // AddToEndSingleStrategy keeps only the latest load in the queue. After two loads, a
            // newly attached view replays only the second response.
            super("onRestaurantsLoaded", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(RestaurantsView mvpView) {
            mvpView.onRestaurantsLoaded(response);
        }
    }

    public class OpenCartCommand extends ViewCommand<RestaurantsView> {
        /**
         * openCart is queued like the other calls, so a view that attaches after the call also
         * opens the cart on replay.
         */
        OpenCartCommand() {
            super("openCart", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestaurantsView mvpView) {
            mvpView.openCart();
        }
    }
}
