package app.cart.list;

import app.cart.Cart;
import app.cart.menu.CartView2;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;

/**
 * kind 0 updates a CartEvents receiver, any other value a CartView2 receiver with the same Cart.
 */
public final class ModelNotification extends ViewCommand {
    public final int kind;
    public final Cart model;

    public ModelNotification(Cart cart, int i) {
        this.kind = i;
        this.model = cart;
    }

    @Override // app.viewstate.Notification
    public final void dispatch(MvpView lifecycleCallbacks) {
        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyItemChanged(this.model);
                return;
            default:
                ((CartView2) lifecycleCallbacks).updateCartItems(this.model);
                return;
        }
    }
}
