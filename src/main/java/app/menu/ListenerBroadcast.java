/*
 * A Moxy view state that stands in for SearchView: presenters call it, and it both records and
 * forwards each call. Every method builds a command object from the call's arguments and passes it
 * to viewCommands.beforeApply. Then, if any views are attached, it invokes the same method on each
 * of them and finishes with afterApply. When no view is attached, no view receives the call and
 * afterApply is skipped, but the command has already been handed to viewCommands. The command
 * class differs by method: EventDispatch, EventAction, IntNotification, ListNotification,
 * ItemClickNotification or SearchQueryNotification.
 */
package app.menu;

import app.cart.list.IntNotification;
import app.cart.list.ListNotification;
import app.checkout.SearchQueryNotification;
import app.data.local.MenuItem2;
import app.dispatch.EventAction;
import app.ui.callbacks.ItemClickNotification;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.MvpViewState;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementing SearchView lets a presenter use this state object wherever it expects its view.
 */
public final class ListenerBroadcast extends MvpViewState implements SearchView {
    @Override
    public final void showProgress() {
        // showProgress is recorded as EventAction code 27, a different command class from the
        // EventDispatch(5) used by hideProgress.
        EventAction eventAction = new EventAction(27);
        ViewCommands eventBus = this.viewCommands;
        // Recording comes before delivery, so the command reaches viewCommands even when the view
        // set turns out to be empty.
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        // A null or empty view set skips both the loop and afterApply.
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showProgress();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void clearQuery() {
        // clearQuery uses EventAction code 29, while clearQueryText below uses 28 of the same
        // class.
        EventAction eventAction = new EventAction(29);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).clearQuery();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void openTags() {
        // EventDispatch(0) applies openTags to a view, matching the direct call below; showResultCount 1,
        // hideResults 2, hideResultCount 3, showHistoryState 4 and hideProgress 5 follow the same pairing.
        EventDispatch eventDispatch = new EventDispatch(0);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).openTags();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void openItemDetail(MenuItem2 menuItem2) {
        // The item is passed into the command as well as to each attached view.
        ItemClickNotification itemClickNotification = new ItemClickNotification(menuItem2, 1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(itemClickNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).openItemDetail(menuItem2);
            }
            eventBus.afterApply(itemClickNotification);
        }
    }

    @Override
    public final void setResultCount(int i) {
        // The count goes into the command too. For example, setResultCount(12) hands 12 to each
        // attached view and to the recorded IntNotification.
        IntNotification intNotification = new IntNotification(i, 1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(intNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).setResultCount(i);
            }
            eventBus.afterApply(intNotification);
        }
    }

    @Override
    public final void showQueries(List<ItemSearchQuery> list) {
        // The same list reference is passed into the command and to every attached view; nothing
        // here copies it.
        ListNotification listNotification = new ListNotification(6, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showQueries(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void showRecommendations(List<MenuItem2> list) {
        ListNotification listNotification = new ListNotification(7, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showRecommendations(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void showSearchResults(List<MenuItem2> list) {
        // Codes 6, 7 and 8 tell showQueries, showRecommendations and showSearchResults apart.
        ListNotification listNotification = new ListNotification(8, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showSearchResults(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void hideResults() {
        EventDispatch eventDispatch = new EventDispatch(2);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).hideResults();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void clearQueryText() {
        EventAction eventAction = new EventAction(28);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).clearQueryText();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void showHistoryState() {
        // A view that throws stops the loop, so the views after it and afterApply are skipped.
        EventDispatch eventDispatch = new EventDispatch(4);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showHistoryState();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void addRecentQuery(MenuItem2 menuItem2, com.telvavik.deliveryguru.entity.ItemSearchQuery itemSearchQuery) {
        // The item and the query are recorded together with code 2 in one SearchQueryNotification.
        SearchQueryNotification searchQueryNotification = new SearchQueryNotification(menuItem2, 2, itemSearchQuery);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(searchQueryNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).addRecentQuery(menuItem2, itemSearchQuery);
            }
            eventBus.afterApply(searchQueryNotification);
        }
    }

    @Override
    public final void showResultCount() {
        // showResultCount and hideResultCount use distinct codes, 1 and 3. Under the per-code tag,
        // both commands can stay queued at once.
        EventDispatch eventDispatch = new EventDispatch(1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showResultCount();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void hideResultCount() {
        EventDispatch eventDispatch = new EventDispatch(3);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).hideResultCount();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void hideProgress() {
        EventDispatch eventDispatch = new EventDispatch(5);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).hideProgress();
            }
            // afterApply runs once after all views have been called, not once per view.
            eventBus.afterApply(eventDispatch);
        }
    }
}
