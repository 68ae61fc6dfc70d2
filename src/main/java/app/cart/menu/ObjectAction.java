/*
 * Moxy view command carrying one OrdersResult; when it is invoked, actionType decides which view
 * interface the receiver is cast to and which method gets the payload.
 */
package app.cart.menu;

import app.network.OrdersResult;
import app.orders.OrdersListener;
import app.restaurants.list.RestaurantsListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;

public final class ObjectAction extends ViewCommand {

    public final int actionType;
    public final OrdersResult payload;

    public ObjectAction(OrdersResult payload, int actionType) {
        super();
        this.actionType = actionType;
        this.payload = payload;
    }

    @Override
    public final void invoke(MvpView receiver) {
        switch (actionType) {
            case 0:
                AddressView addressView = (AddressView) receiver;
                addressView.onItemSelected(payload);
                break;
            case 1:
                OrdersListener orders = (OrdersListener) receiver;
                orders.onOrders(payload);
                break;
            // Every code except 0 and 1 lands here, so the receiver must implement
            // RestaurantsListener or the cast throws ClassCastException.
            default:
                RestaurantsListener listener = (RestaurantsListener) receiver;
                listener.showRestaurants(payload);
        }
    }

}
