/*
 * The calls the address search presenter makes on its screen: show the result rows, report an
 * error and show progress.
 */
package addresssearch;

import app.ui.base.EventSource;
import moxy.MvpView;

import java.util.List;

/**
 * AddressSearchBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface ModifiersView extends MvpView, EventSource {
    void showAddresses(List<Object> items);

    void onError(Throwable e);

    void showProgress();
}
