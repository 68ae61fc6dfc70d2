/*
 * Moxy view with one callback, which receives the order button's full state each time.
 */
package app.cart.orderbutton;

import moxy.MvpView;

/**
 * OrderButtonBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface OrderButtonView extends MvpView {
    void showOrderButton(CartOrderButtonInfo info);
}
