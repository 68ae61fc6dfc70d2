package events;

import androidx.paging.PagingData;
import com.telvavik.deliveryguru.data.api.models.events.Event;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on EventsView and replays them to each view that attaches.
 */
public final class EventsBroadcaster extends MvpViewState<EventsView> implements EventsView {
    @Override
    public void showEvents(PagingData<Event> data) {
        ShowEventsCommand command = new ShowEventsCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventsView view : views) {
            view.showEvents(data);
        }

        viewCommands.afterApply(command);
    }

    public class ShowEventsCommand extends ViewCommand<EventsView> {
        public final PagingData<Event> data;

        ShowEventsCommand(PagingData<Event> data) {
            super("showEvents", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showEvents(data);
        }
    }
}
