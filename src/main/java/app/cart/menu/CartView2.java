/*
 * Moxy view contract, also an event source, for revealing menu categories, scrolling to an item
 * and refreshing the order notification.
 */
package app.cart.menu;

import app.ui.base.EventSource;
import moxy.MvpView;

public interface CartView2 extends MvpView, EventSource {

    void revealMenuCategories();

    void scrollToItem(long itemId);

    void updateOrderNotification();

}
