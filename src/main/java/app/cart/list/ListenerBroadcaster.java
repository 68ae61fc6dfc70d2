/*
 * Implements every CartEvents call as a Moxy view state. Each method wraps its arguments in a view
 * command and records it through viewCommands.beforeApply. It then forwards the same call to every
 * attached view and finally calls afterApply. Recording happens before the view check, so the
 * stored commands can bring a later-attaching view up to date even when no view was present at the
 * time of the call.
 */
package app.cart.list;

import app.dispatch.ErrorAction;
import app.dispatch.EventAction;
import app.dispatch.StringAction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Region;

import app.cart.Cart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ListenerBroadcaster extends MvpViewState implements CartEvents {
    @Override // app.cart.list.CartEvents
    public final void notifyCartValidated(CartValidationResponse cartValidationResponse) {
        // Kind 0 makes a later replay call notifyCartValidated, matching the live call made below.
        CartValidationNotification cartValidationNotification = new CartValidationNotification(cartValidationResponse, 0);
        ViewCommands eventBus = this.viewCommands;
        // Recorded before checking for views, so the response is kept even when no view is
        // attached.
        eventBus.beforeApply(cartValidationNotification);
        Set set = this.views;
        // When the set is null or empty the method returns here. The command stays recorded, but
        // afterApply is not reached; every method below follows this same pattern.
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        // Attached views get the call directly rather than through the command's apply, in the
        // set's iteration order.
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyCartValidated(cartValidationResponse);
        }
        // Runs only after every attached view has received the call.
        eventBus.afterApply(cartValidationNotification);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyCountChanged(int i) {
        IntNotification intNotification = new IntNotification(i, 0);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(intNotification);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyCountChanged(i);
        }
        eventBus.afterApply(intNotification);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyError(Throwable th) {
        // ErrorAction stores the same Throwable the views receive, so live delivery and replay
        // carry the same error object.
        ErrorAction errorAction = new ErrorAction(2, th);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(errorAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyError(th);
        }
        eventBus.afterApply(errorAction);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyFlagChanged(String str, boolean z) {
        // Kind 0 routes replay to notifyFlagChanged. The string travels as ValueNotification's
        // Object value and is cast back to String on apply.
        ValueNotification valueNotification = new ValueNotification(0, str, z);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(valueNotification);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyFlagChanged(str, z);
        }
        eventBus.afterApply(valueNotification);
    }

    @Override // app.ui.base.EventSource
    public final void hideProgress() {
        // hideProgress, notifyLoading, notifyRefresh and showProgress each pass a different number
        // to EventAction: 6, 4, 5 and 3.
        EventAction eventAction = new EventAction(6);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).hideProgress();
        }
        eventBus.afterApply(eventAction);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyItemChanged(Cart cart) {
        // The Cart reference is stored as is, so a replay delivers that same object, including any
        // changes made to it after this call.
        ModelNotification modelNotification = new ModelNotification(cart, 0);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(modelNotification);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyItemChanged(cart);
        }
        eventBus.afterApply(modelNotification);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyListLoaded(ArrayList arrayList) {
        // ListNotification kind 0 casts its list back to ArrayList on replay, and this parameter's
        // type guarantees that cast succeeds.
        ListNotification listNotification = new ListNotification(0, arrayList);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyListLoaded(arrayList);
        }
        eventBus.afterApply(listNotification);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyLoading() {
        EventAction eventAction = new EventAction(4);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyLoading();
        }
        eventBus.afterApply(eventAction);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyMessage(String str) {
        // StringAction takes the message first and a number second, the reverse of the argument
        // order used for ErrorAction.
        StringAction stringAction = new StringAction(str, 1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(stringAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyMessage(str);
        }
        eventBus.afterApply(stringAction);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyRefresh() {
        EventAction eventAction = new EventAction(5);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyRefresh();
        }
        eventBus.afterApply(eventAction);
    }

    @Override // app.cart.list.CartEvents
    public final void notifyRegionSelected(Region region) {
        // Kind 0 routes replay to notifyRegionSelected. Other kinds of RegionNotification go to
        // checkout, address, picker or region views instead.
        RegionNotification regionNotification = new RegionNotification(region, 0);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(regionNotification);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyRegionSelected(region);
        }
        eventBus.afterApply(regionNotification);
    }

    @Override // app.ui.base.EventSource
    public final void showProgress() {
        EventAction eventAction = new EventAction(3);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).showProgress();
        }
        eventBus.afterApply(eventAction);
    }
}
