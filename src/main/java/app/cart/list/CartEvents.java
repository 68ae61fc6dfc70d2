/*
 * Declares the calls a cart view receives: validation results, counts, errors, named flags, cart
 * changes, promo code lists, loading, messages, refreshes and region choices. Extending MvpView
 * lets ListenerBroadcaster record each call and replay it, and EventSource contributes the
 * showProgress and hideProgress calls.
 */
package app.cart.list;

import app.cart.Cart;

import moxy.MvpView;
import app.ui.base.EventSource;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.PromoCode;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;

public interface CartEvents extends MvpView, EventSource {
    void notifyCartValidated(CartValidationResponse cartValidationResponse);

    void notifyCountChanged(int i);

    void notifyError(Throwable th);

    void notifyFlagChanged(String str, boolean z);

    void notifyItemChanged(Cart cart);

    void notifyListLoaded(ArrayList<PromoCode> arrayList);

    void notifyLoading();

    void notifyMessage(String str);

    void notifyRefresh();

    void notifyRegionSelected(Region region);
}
