package app.cart.menu;

import app.network.OrdersResult;
import moxy.MvpView;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * ListenerDispatcher fans these calls out. Type 0 of ObjectAction and TimestampAction replays
 * onItemSelected and onTimeChanged.
 */
public interface AddressView extends MvpView {

    void onItemsLoaded(List items);

    void onItemsAppended(ArrayList items);

    void onDataCleared();

    void onRegionSelected(Region region);

    void onTimeChanged(long time);

    void onItemSelected(OrdersResult item);
}
