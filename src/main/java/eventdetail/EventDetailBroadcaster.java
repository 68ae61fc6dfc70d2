/*
 * Each call builds a command, passes it to viewCommands.beforeApply, whose strategy decides
 * whether it is kept for replay, forwards it to every attached view, and then calls afterApply.
 * Because it is recorded before the view check, a call made while no view is attached can still
 * reach a view that attaches later, but afterApply is then skipped.
 */
package eventdetail;

import app.dispatch.PayloadAction;
import app.dispatch.EventAction;
import com.telvavik.deliveryguru.data.api.models.events.Event;
import state.ViewState;

import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on EventDetailView and replays them to each view that attaches.
 */
public final class EventDetailBroadcaster extends MvpViewState<EventDetailView> implements EventDetailView {
    @Override
    public void hideViewState() {
        EventAction command = new EventAction(23);
        // Recording has to come first; returning before this step would lose the call for views
        // that attach later.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventDetailView view : views) {
            view.hideViewState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEvent(Event data) {
        PayloadAction command = new PayloadAction(3, data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventDetailView view : views) {
            view.showEvent(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showViewState(ViewState state) {
        PayloadAction command = new PayloadAction(4, state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventDetailView view : views) {
            view.showViewState(state);
        }

        viewCommands.afterApply(command);
    }
}
