/*
 * A Moxy view command carrying a Cart. It is applied as notifyItemChanged on CartEvents for kind
 * 0, and as updateCartItems on CheckoutView for any other kind.
 */
package app.cart.list;

import app.cart.Cart;
import app.checkout2.CheckoutView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class ModelNotification extends ViewCommand {
    public final int kind;
    public final Cart model;

    public ModelNotification(Cart cart, int i) {
        // Including the kind in the tag keeps cart-list commands and checkout commands from
        // replacing each other.
        super("ModelNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.model = cart;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {
        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyItemChanged(this.model);
                return;
            default:
                ((CheckoutView) lifecycleCallbacks).updateCartItems(this.model);
                return;
        }
    }
}
