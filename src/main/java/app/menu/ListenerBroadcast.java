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
 * Relays each SearchView call to every attached view. Each call is wrapped in a notification that
 * is handed to eventBus before and after the loop.
 */
public final class ListenerBroadcast extends MvpViewState implements SearchView {
    @Override
    public final void showProgress() {
        // beforeApply always runs, even with no views; afterApply runs only after at least one
        // view got the call.
        EventAction eventAction = new EventAction(27);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).showProgress();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void onClear() {
        EventAction eventAction = new EventAction(29);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onClear();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void onCreate() {
        // EventDispatch(0) applies onCreate to a view, matching the direct call below; onStart 1,
        // onPause 2, onStop 3, onResume 4 and hideProgress 5 follow the same pairing.
        EventDispatch eventDispatch = new EventDispatch(0);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onCreate();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void onItemClicked(MenuItem2 menuItem2) {
        // The notification carries the same item the loop passes to each view.
        ItemClickNotification itemClickNotification = new ItemClickNotification(menuItem2, 1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(itemClickNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onItemClicked(menuItem2);
            }
            eventBus.afterApply(itemClickNotification);
        }
    }

    @Override
    public final void onItemSelected(int i) {
        // The same index goes into the notification and to each view.
        IntNotification intNotification = new IntNotification(i, 1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(intNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onItemSelected(i);
            }
            eventBus.afterApply(intNotification);
        }
    }

    @Override
    public final void onItemsChanged(List list) {
        // The list passed in goes both to the notification and to every view.
        ListNotification listNotification = new ListNotification(6, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onItemsChanged(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void onItemsLoaded(List list) {
        ListNotification listNotification = new ListNotification(7, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onItemsLoaded(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void onResultsLoaded(List list) {
        // Codes 6, 7 and 8 tell onItemsChanged, onItemsLoaded and onResultsLoaded apart.
        ListNotification listNotification = new ListNotification(8, list);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(listNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onResultsLoaded(list);
            }
            eventBus.afterApply(listNotification);
        }
    }

    @Override
    public final void onPause() {
        EventDispatch eventDispatch = new EventDispatch(2);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onPause();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void onReset() {
        EventAction eventAction = new EventAction(28);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onReset();
            }
            eventBus.afterApply(eventAction);
        }
    }

    @Override
    public final void onResume() {
        EventDispatch eventDispatch = new EventDispatch(4);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onResume();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void onSearch(MenuItem2 menuItem2, com.telvavik.deliveryguru.entity.ItemSearchQuery itemSearchQuery) {
        // Both the item and the query go into the notification as well as to each view.
        SearchQueryNotification searchQueryNotification = new SearchQueryNotification(menuItem2, 2, itemSearchQuery);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(searchQueryNotification);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onSearch(menuItem2, itemSearchQuery);
            }
            eventBus.afterApply(searchQueryNotification);
        }
    }

    @Override
    public final void onStart() {
        EventDispatch eventDispatch = new EventDispatch(1);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onStart();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void onStop() {
        EventDispatch eventDispatch = new EventDispatch(3);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).onStop();
            }
            eventBus.afterApply(eventDispatch);
        }
    }

    @Override
    public final void hideProgress() {
        // hideProgress uses EventDispatch 5 while showProgress uses an EventAction, so the two
        // travel as different notification types.
        EventDispatch eventDispatch = new EventDispatch(5);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(eventDispatch);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((SearchView) it.next()).hideProgress();
            }
            eventBus.afterApply(eventDispatch);
        }
    }
}
