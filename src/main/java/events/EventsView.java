/*
 * The events screen's single command, which EventsPresenter calls with each new paged list of
 * events.
 */
package events;

import androidx.paging.PagingData;
import com.telvavik.deliveryguru.data.api.models.events.Event;
import moxy.MvpView;

/**
 * EventsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface EventsView extends MvpView {
    void showEvents(PagingData<Event> data);
}
