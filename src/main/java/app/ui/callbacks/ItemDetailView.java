/*
 * Moxy view with two calls: one ending the loading state, one showing a menu item.
 */
package app.ui.callbacks;

import app.data.local.MenuItem2;
import moxy.MvpView;

/**
 * MenuItemsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface ItemDetailView extends MvpView {
    void hideLoading();

    void showMenuItem(MenuItem2 menuItem);
}
