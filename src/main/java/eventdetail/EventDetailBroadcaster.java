package eventdetail;

import com.telvavik.deliveryguru.data.api.models.events.Event;
import state.ViewState;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on EventDetailView and replays them to each view that attaches.
 */
public final class EventDetailBroadcaster extends MvpViewState<EventDetailView> implements EventDetailView {
    @Override
    public void hideViewState() {
        HideViewStateCommand command = new HideViewStateCommand();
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
        ShowEventCommand command = new ShowEventCommand(data);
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
        ShowViewStateCommand command = new ShowViewStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EventDetailView view : views) {
            view.showViewState(state);
        }

        viewCommands.afterApply(command);
    }

    public class HideViewStateCommand extends ViewCommand<EventDetailView> {
        HideViewStateCommand() {
            super("hideViewState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EventDetailView mvpView) {
            mvpView.hideViewState();
        }
    }

    public class ShowEventCommand extends ViewCommand<EventDetailView> {
        public final Event data;

        ShowEventCommand(Event data) {
            super("showEvent", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(EventDetailView mvpView) {
            mvpView.showEvent(data);
        }
    }

    public class ShowViewStateCommand extends ViewCommand<EventDetailView> {
        public final ViewState state;

        ShowViewStateCommand(ViewState state) {
            super("showViewState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(EventDetailView mvpView) {
            mvpView.showViewState(state);
        }
    }
}
