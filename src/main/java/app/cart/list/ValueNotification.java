/*
 * A Moxy view command pairing an Object with a boolean. Kind 0 casts the object to String for
 * CartEvents, kind 1 casts it to CertificateResponse for CheckoutView, and any other kind casts it
 * to ArrayList for AddressPickerView.setRegions.
 */
package app.cart.list;

import app.checkout2.CheckoutView;

import addresspicker.AddressPickerView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import com.telvavik.deliveryguru.data.api.models.CertificateResponse;

import java.util.ArrayList;

public final class ValueNotification extends ViewCommand {
    public final boolean flag;
    public final int kind;
    public final Object value;

    public ValueNotification(int i, Object obj, boolean z) {
        super("ValueNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.value = obj;
        this.flag = z;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {

        switch (this.kind) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyFlagChanged((String) this.value, this.flag);
                return;
            case 1:
                ((CheckoutView) lifecycleCallbacks).onCertificateApplied((CertificateResponse) this.value, this.flag);
                return;
            default:
                ((AddressPickerView) lifecycleCallbacks).setRegions((ArrayList) this.value, this.flag);
                return;
        }
    }

    /**
     * Shortcut for kind 2. Its tag ValueNotification2 equals the tag the main constructor builds
     * for kind 2 ("ValueNotification" + 2), so commands from either constructor replace each
     * other.
     */
    public ValueNotification(ArrayList arrayList, boolean z) {
        super("ValueNotification2", AddToEndSingleTagStrategy.class);
        kind = 2;
        this.flag = z;
        this.value = arrayList;
    }
}
