/*
 * A Moxy view command that carries a menu item and its search query and, when replayed, hands both
 * to a SearchView's addRecentQuery.
 */
package app.checkout;

import app.data.local.MenuItem2;
import app.menu.SearchView;
import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * Replays addRecentQuery with the same item and query on a SearchView; ListenerBroadcast sends kind 2.
 */
public final class SearchQueryNotification extends ViewCommand {
    public final int kind;
    public final MenuItem2 item;
    public final ItemSearchQuery query;

    public SearchQueryNotification(MenuItem2 menuItem2, int i, ItemSearchQuery itemSearchQuery) {
        // The tag ends with the kind, e.g. "SearchQueryNotification2" for kind 2, so the tag
        // strategy replaces an earlier queued command only when its kind is the same.
        super("SearchQueryNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.item = menuItem2;
        this.query = itemSearchQuery;
    }

    /**
     * The view is cast to SearchView, so this command may only be applied to views of that type.
     */
    @Override
    public final void apply(MvpView lifecycleCallbacks) {
        ((SearchView) lifecycleCallbacks).addRecentQuery(this.item, this.query);
    }
}
