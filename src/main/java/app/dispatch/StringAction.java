/*
 * Replays a view call that takes one string. The type picks the Moxy tag and which interface and
 * method apply uses; types 0 to 7 are listed, and any other value shows a region.
 */
package app.dispatch;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import moxy.MvpView;

import app.cart.list.CartEvents;
import checkout.PaymentView;
import addresspicker.AddressPickerView;
import auth.AuthListener;
import app.ui.base.RegionView;

public final class StringAction extends ViewCommand {
    public final int type;
    public final String value;

    /**
     * The arguments are string then type, the reverse of the other actions; because the two types
     * differ, swapping them fails to compile.
     */
    public StringAction(String value, int event) {
        super("StringAction" + event, AddToEndSingleTagStrategy.class);
        this.type = event;
        this.value = value;
    }

    @Override
    public final void apply(MvpView observer) {
        switch (this.type) {
            case 0:
                ((ResultSubscriber) observer).onMessage(this.value);
                return;

            case 1:
                ((CartEvents) observer).notifyMessage(this.value);
                return;

            case 2:
                ((PaymentView) observer).removeBindingView(this.value);
                return;

            case 3:
                ((AddressPickerView) observer).showUnavailableDialog(this.value);
                return;

            case 4:
                ((AddressPickerView) observer).showNotFoundDialog(this.value);
                return;

            case 5:
                ((AuthListener) observer).onInfo(this.value);
                return;

            case 6:
                ((AuthListener) observer).onWarning(this.value);
                return;

            case 7:
                ((AuthListener) observer).onStatusText(this.value);
                return;
        }

        ((RegionView) observer).showRegion(this.value);
    }
}
