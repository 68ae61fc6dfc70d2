package order;

import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * OrderDetailsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface OrderDetailsView extends MvpView, EventSource {
    void showLoadError(Throwable e);

    void showCancelError(Throwable e);

    void onOrderChanged();

    void refresh();
}
