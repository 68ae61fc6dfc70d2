/*
 * Moxy view contract with three callbacks: a ViewState result, a clear and an Event.
 */
package eventdetail;

import com.telvavik.deliveryguru.data.api.models.events.Event;

import moxy.MvpView;
import state.ViewState;

public interface EventListener extends MvpView {
    void onResult(ViewState tokenStore);

    void onClear();

    void onEvent(Event event);
}
