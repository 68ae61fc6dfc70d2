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

/**
 * Each method first records a notification on the event bus, then forwards the call directly to
 * every attached listener.
 */
public final class ListenerBroadcaster extends MvpViewState implements CartEvents {
    @Override // app.cart.list.CartEvents
    public final void notifyCartValidated(CartValidationResponse cartValidationResponse) {
        CartValidationNotification cartValidationNotification = new CartValidationNotification(cartValidationResponse, 0);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(cartValidationNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyCartValidated(cartValidationResponse);
        }
        // getClass only forces a null check on the result of finish.
        eventBus.finish(cartValidationNotification).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyCountChanged(int i) {
        IntNotification intNotification = new IntNotification(i, 0);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(intNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyCountChanged(i);
        }
        eventBus.finish(intNotification).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyError(Throwable th) {
        ErrorAction errorAction = new ErrorAction(2, th);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(errorAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyError(th);
        }
        eventBus.finish(errorAction).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyFlagChanged(String str, boolean z) {
        ValueNotification valueNotification = new ValueNotification(0, str, z);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(valueNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyFlagChanged(str, z);
        }
        eventBus.finish(valueNotification).getClass();
    }

    @Override // app.ui.base.EventSource
    public final void notifyFinished() {
        EventAction eventAction = new EventAction(6);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(eventAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyFinished();
        }
        eventBus.finish(eventAction).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyItemChanged(Cart cart) {
        ModelNotification modelNotification = new ModelNotification(cart, 0);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(modelNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyItemChanged(cart);
        }
        eventBus.finish(modelNotification).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyListLoaded(ArrayList arrayList) {
        ListNotification listNotification = new ListNotification(0, arrayList);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(listNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyListLoaded(arrayList);
        }
        eventBus.finish(listNotification).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyLoading() {
        EventAction eventAction = new EventAction(4);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(eventAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyLoading();
        }
        eventBus.finish(eventAction).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyMessage(String str) {
        StringAction stringAction = new StringAction(str, 1);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(stringAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyMessage(str);
        }
        eventBus.finish(stringAction).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyRefresh() {
        EventAction eventAction = new EventAction(5);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(eventAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyRefresh();
        }
        eventBus.finish(eventAction).getClass();
    }

    @Override // app.cart.list.CartEvents
    public final void notifyRegionSelected(Region region) {
        RegionNotification regionNotification = new RegionNotification(region, 0);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(regionNotification);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyRegionSelected(region);
        }
        eventBus.finish(regionNotification).getClass();
    }

    @Override // app.ui.base.EventSource
    public final void notifyReset() {
        EventAction eventAction = new EventAction(3);
        ViewCommands eventBus = this.eventBus;
        eventBus.dispatch(eventAction);
        Set set = this.listeners;
        if (set == null || set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((CartEvents) it.next()).notifyReset();
        }
        eventBus.finish(eventAction).getClass();
    }
}
