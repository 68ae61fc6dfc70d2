/*
 * Declares the single call a menu screen gets once the menu is loaded: the current item's id and
 * the list of item pairs.
 */
package app.ui.callbacks;

import app.cart.menu.MenuItemPair;
import app.ui.base.EventSource;
import moxy.MvpView;

import java.util.List;

/**
 * MenuBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface MenuView extends MvpView, EventSource {
    void onMenuLoaded(long currentItemId, List<MenuItemPair> items);
}
