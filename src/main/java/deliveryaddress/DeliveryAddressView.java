/*
 * The commands the delivery address screen receives: an error, a saved or empty address, opening
 * the address picker and finishing with a result.
 */
package deliveryaddress;

import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * DeliveryAddressBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface DeliveryAddressView extends MvpView, EventSource {
    void showError();

    void finishWithResult();

    void onAddressSaved();

    void onEmptyAddress();

    void openAddressPicker();
}
