package app.menu;

import app.data.local.MenuItem2;
import app.ui.base.EventSource;
import moxy.MvpView;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import java.util.List;

/**
 * ListenerBroadcast relays every method here to each attached view, wrapped in a matching
 * notification.
 */
public interface SearchView extends MvpView, EventSource {
    void onClear();

    void onCreate();

    void onItemClicked(MenuItem2 menuItem2);

    void onItemSelected(int i);

    void onItemsChanged(List list);

    void onItemsLoaded(List list);

    void onPause();

    void onReset();

    void onResultsLoaded(List list);

    void onResume();

    void onSearch(MenuItem2 menuItem2, ItemSearchQuery itemSearchQuery);

    void onStart();

    void onStop();
}
