package app.cart.list;

import app.checkout.CartView2;

import app.view.LifecycleCallbacks;
import app.viewstate.Notification;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;

/**
 * kind 0 delivers to CartEvents, any other value to CartView2; the receiver must implement the
 * matching interface or the cast throws ClassCastException.
 */
public final class CartValidationNotification extends Notification {
    public final CartValidationResponse response;
    public final int kind;

    public CartValidationNotification(CartValidationResponse cartValidationResponse, int i) {
        this.kind = i;
        this.response = cartValidationResponse;
    }

    @Override // app.viewstate.Notification
    public final void dispatch(LifecycleCallbacks lifecycleCallbacks) {
        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyCartValidated(this.response);
                return;
            default:
                ((CartView2) lifecycleCallbacks).notifyCartValidated(this.response);
                return;
        }
    }
}
