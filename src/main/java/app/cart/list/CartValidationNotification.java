/*
 * A Moxy view command holding one cart validation response. On apply it calls notifyCartValidated
 * on CartEvents when kind is 0, and showValidationSuccess on CheckoutView for any other kind.
 */
package app.cart.list;

import app.checkout2.CheckoutView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;

public final class CartValidationNotification extends ViewCommand {
    public final CartValidationResponse response;
    public final int kind;

    public CartValidationNotification(CartValidationResponse cartValidationResponse, int i) {
        // The tag includes the kind, so under AddToEndSingleTagStrategy a new command replaces
        // only the stored command of the same kind. Kind 0 and kind 1 commands are therefore kept
        // apart.
        super("CartValidationNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.response = cartValidationResponse;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {
        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyCartValidated(this.response);
                return;
            default:
                ((CheckoutView) lifecycleCallbacks).showValidationSuccess(this.response);
                return;
        }
    }
}
