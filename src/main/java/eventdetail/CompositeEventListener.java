package eventdetail;

import com.telvavik.deliveryguru.data.api.models.events.Event;

import app.dispatch.EventAction;
import app.dispatch.PayloadAction;
import eventbus.EventBus;
import moxy.viewstate.MvpViewState;
import storage.TokenStore;

import java.util.Set;

/**
 * Each call posts to the bus first and then fans out to the listeners. With a null or empty set,
 * the matching postDone is never sent.
 */
public final class CompositeEventListener extends MvpViewState implements EventListener {
    @Override
    public final void onResult(TokenStore result) {
        // Action codes 4, 23 and 3 tell the three callbacks apart on the bus.
        PayloadAction busPayload = new PayloadAction(4, result);
        EventBus eventBus = this.eventBus;
        eventBus.post(busPayload);
        Set<EventListener> set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onResult(result);
            }
            // getClass() throws if postDone returns null, so a null result fails here.
            eventBus.postDone(busPayload).getClass();
        }
    }

    @Override
    public final void onClear() {
        EventAction busPayload = new EventAction(23);
        EventBus eventBus = this.eventBus;
        eventBus.post(busPayload);
        Set<EventListener> set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onClear();
            }
            eventBus.postDone(busPayload).getClass();
        }
    }

    @Override
    public final void onEvent(Event event) {
        PayloadAction busPayload = new PayloadAction(3, event);
        EventBus eventBus = this.eventBus;
        eventBus.post(busPayload);
        Set<EventListener> set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onEvent(event);
            }
            eventBus.postDone(busPayload).getClass();
        }
    }
}
