/*
 * Moxy view command carrying one long value; invoke picks the target by actionType: 0 goes to
 * AddressView.onTimeChanged, 1 to CartView2.onDurationChanged, 2 to CheckoutView.setTimestamp, and
 * any other code to CheckoutView.setDuration.
 */
package app.cart.menu;

import app.tags.CheckoutView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;

public final class TimestampAction extends ViewCommand {

    public final int actionType;
    public final long timestamp;

    public TimestampAction(long timestamp, int actionType) {
        super();
        this.actionType = actionType;
        this.timestamp = timestamp;
    }

    @Override
    public final void invoke(MvpView receiver) {
        // The code and the receiver must match: a command built with 0 but applied to a CartView2
        // throws ClassCastException.
        switch (actionType) {
            case 0:
                AddressView addressView = (AddressView) receiver;
                addressView.onTimeChanged(timestamp);
                break;
            case 1:
                CartView2 cartView2 = (CartView2) receiver;
                cartView2.onDurationChanged(timestamp);
                break;
            case 2:
                CheckoutView checkoutView = (CheckoutView) receiver;
                checkoutView.setTimestamp(timestamp);
                break;
            default:
                CheckoutView checkoutViewDuration = (CheckoutView) receiver;
                checkoutViewDuration.setDuration(timestamp);
        }
    }
}
