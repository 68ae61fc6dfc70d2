/*
 * Records each showEvents call with viewCommands before forwarding it, so a view that attaches
 * later can still get the paged list; with no view attached, the call is only recorded and
 * afterApply is skipped.
 */
package events;

import app.dispatch.PayloadAction;
import androidx.paging.PagingData;
import com.telvavik.deliveryguru.data.api.models.events.Event;

import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on EventsView and replays them to each view that attaches.
 */
public final class EventsBroadcaster extends MvpViewState<EventsView> implements EventsView {
    @Override
    public void showEvents(PagingData<Event> data) {
        PayloadAction command = new PayloadAction(2, data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventsView view : views) {
            view.showEvents(data);
        }

        viewCommands.afterApply(command);
    }
}
