/*
 * The commands of the event detail screen: show an event, show a ViewState, or hide the state that
 * is shown.
 */
package eventdetail;

import com.telvavik.deliveryguru.data.api.models.events.Event;
import state.ViewState;
import moxy.MvpView;

/**
 * EventDetailBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface EventDetailView extends MvpView {
    void hideViewState();

    void showEvent(Event data);

    void showViewState(ViewState state);
}
