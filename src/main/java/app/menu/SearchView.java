/*
 * The Moxy view contract for the menu search screen. ListenerBroadcast implements it to record and
 * forward each call, and EventDispatch codes 0–5 replay its no-argument methods. Its showProgress
 * and hideProgress methods are inherited rather than declared here.
 */
package app.menu;

import app.data.local.MenuItem2;
import app.ui.base.EventSource;
import moxy.MvpView;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import java.util.List;

public interface SearchView extends MvpView, EventSource {
    void clearQuery();

    void openTags();

    void openItemDetail(MenuItem2 menuItem2);

    void setResultCount(int i);

    void showQueries(List<ItemSearchQuery> list);

    void showRecommendations(List<MenuItem2> list);

    void hideResults();

    void clearQueryText();

    void showSearchResults(List<MenuItem2> list);

    void showHistoryState();

    void addRecentQuery(MenuItem2 menuItem2, ItemSearchQuery itemSearchQuery);

    void showResultCount();

    void hideResultCount();
}
