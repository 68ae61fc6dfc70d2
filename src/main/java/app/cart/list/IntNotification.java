/*
 * A Moxy view command carrying one int. Kind 0 sends it to CartEvents.notifyCountChanged, kind 1
 * to SearchView.setResultCount, and any other kind to CheckoutView.showTagCount.
 */
package app.cart.list;

import app.menu.SearchView;
import app.tags.CheckoutView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class IntNotification extends ViewCommand {
    public final int kind;
    public final int number;

    public IntNotification(int number, int i) {
        // The tag depends on the kind, so a newer number of the same kind replaces the stored one.
        // Example: kind 0 counts of 2 and then 5 are replayed as 5 alone.
        super("IntNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.number = number;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyCountChanged(this.number);
                return;
            case 1:
                ((SearchView) lifecycleCallbacks).setResultCount(this.number);
                return;
            default:
                ((CheckoutView) lifecycleCallbacks).showTagCount(this.number);
                return;
        }
    }
}
