/*
 * Declares the one call of the checkout view: show an order together with its region.
 */
package presentation;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/**
 * OrderCreationBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface CheckoutView extends MvpView {
    void showOrder(Region region, Order order);
}
