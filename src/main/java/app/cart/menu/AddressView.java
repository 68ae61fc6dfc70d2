/*
 * Moxy MVP view contract for a menu screen: showing active orders, menu items, region and banners,
 * requesting a menu load, and scrolling to an item id.
 */
package app.cart.menu;

import app.banners.Banners;
import moxy.MvpView;
import com.telvavik.deliveryguru.data.api.models.ActiveOrder;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.List;

public interface AddressView extends MvpView {

    void showActiveOrders(List<ActiveOrder> orders);

    void showMenuItems(ArrayList<?> menuItems);

    void loadMenu();

    void showRegion(Region region);

    void scrollToItem(long itemId);

    void showBanners(Banners result);
}
