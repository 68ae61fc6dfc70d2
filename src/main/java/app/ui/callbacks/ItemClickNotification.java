/*
 * Queued command holding a menu item and a kind; apply casts the view to SearchView, so other
 * views throw.
 */
package app.ui.callbacks;

import app.data.local.MenuItem2;
import app.menu.SearchView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * Replays openItemDetail with the same item on a SearchView; ListenerBroadcast sends kind 1.
 */
public final class ItemClickNotification extends ViewCommand {
    public final int kind;
    public final MenuItem2 item;

    public ItemClickNotification(MenuItem2 menuItem2, int i) {
        // The tag is the class name plus the kind, so kind 1 gives ItemClickNotification1, and a
        // newer command with that tag replaces the queued one.
        super("ItemClickNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.item = menuItem2;
    }

    @Override
    public final void apply(MvpView lifecycleCallbacks) {
        ((SearchView) lifecycleCallbacks).openItemDetail(this.item);
    }
}
