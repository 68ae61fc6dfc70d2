/*
 * Moxy view state that fans each EventListener callback out to every attached view. Each method
 * wraps its argument in a command object, hands it to viewCommands.beforeApply, calls the same
 * method on every view in views and then calls afterApply with that command.
 */
package eventdetail;

import com.telvavik.deliveryguru.data.api.models.events.Event;

import app.dispatch.EventAction;
import app.dispatch.PayloadAction;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.MvpViewState;
import state.ViewState;

import java.util.Set;

public final class CompositeEventListener extends MvpViewState implements EventListener {
    @Override
    public final void onResult(ViewState result) {
        PayloadAction busPayload = new PayloadAction(4, result);
        ViewCommands eventBus = this.viewCommands;
        // beforeApply runs even when no view is attached, while afterApply below runs only when at
        // least one view received the call.
        eventBus.beforeApply(busPayload);
        Set<EventListener> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onResult(result);
            }
            eventBus.afterApply(busPayload);
        }
    }

    @Override
    public final void onClear() {
        // onClear has no argument to carry, so it uses an EventAction where the other two methods
        // use a PayloadAction.
        EventAction busPayload = new EventAction(23);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(busPayload);
        Set<EventListener> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onClear();
            }
            eventBus.afterApply(busPayload);
        }
    }

    @Override
    public final void onEvent(Event event) {
        PayloadAction busPayload = new PayloadAction(3, event);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(busPayload);
        Set<EventListener> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (EventListener eventListener : set) {
                eventListener.onEvent(event);
            }
            eventBus.afterApply(busPayload);
        }
    }
}
