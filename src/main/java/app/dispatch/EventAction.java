/*
 * Replays a view call that takes no argument. The int given at construction picks the Moxy tag,
 * such as EventAction9, plus the interface apply casts the view to and the method it calls.
 * Broadcaster uses types 0, 1 and 2 for showProgress, onFinish and hideProgress. Types 3 to 28
 * serve other views, and any other value clears the search query.
 */
package app.dispatch;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import moxy.MvpView;

import app.cart.list.CartEvents;
import app.checkout2.CheckoutView;
import checkout.PaymentView;
import deliveryaddress.DeliveryAddressView;
import app.menu.SearchView;
import app.ui.callbacks.MenuView;
import editprofile.EditProfileView;
import app.cart.menu.AddressView;
import notice.NoticeView;
import addresssearch.ModifiersView;
import eventdetail.EventDetailView;

public final class EventAction extends ViewCommand {
    /**
     * Fixed per instance. apply trusts it to match the kind of view, so a wrong value fails with
     * ClassCastException on replay.
     */
    public final int type;

    public EventAction(int event) {
        // Each type has its own tag, so AddToEndSingleTagStrategy collapses repeats of one call,
        // such as several showProgress actions, into the newest. Calls of different types on the
        // same view stay as separate entries.
        super("EventAction" + event, AddToEndSingleTagStrategy.class);
        this.type = event;
    }

    @Override
    public final void apply(MvpView observer) {
        switch (this.type) {
            case 0:
                ((ResultSubscriber) observer).showProgress();
                return;

            case 1:
                ((ResultSubscriber) observer).onFinish();
                return;

            case 2:
                ((ResultSubscriber) observer).hideProgress();
                return;

            // CartEvents has both showProgress (3) and hideProgress (6) as separate queued
            // entries, so replay order decides which one a reattached view receives last.
            case 3:
                ((CartEvents) observer).showProgress();
                return;

            case 4:
                ((CartEvents) observer).notifyLoading();
                return;

            case 5:
                ((CartEvents) observer).notifyRefresh();
                return;

            case 6:
                ((CartEvents) observer).hideProgress();
                return;

            case 7:
                ((NoticeView) observer).refresh();
                return;

            case 8:
                ((CheckoutView) observer).showProgress();
                return;

            case 9:
                ((CheckoutView) observer).showToolbarTooltip();
                return;

            case 10:
                ((CheckoutView) observer).showRetryDialog();
                return;

            case 11:
                ((CheckoutView) observer).openMenu();
                return;

            case 12:
                ((CheckoutView) observer).hideProgress();
                return;

            case 13:
                ((PaymentView) observer).showError();
                return;

            case 14:
                ((DeliveryAddressView) observer).showProgress();
                return;

            case 15:
                ((DeliveryAddressView) observer).hideProgress();
                return;

            case 16:
                ((ModifiersView) observer).hideProgress();
                return;

            case 17:
                ((MenuView) observer).hideProgress();
                return;

            case 18:
                ((EditProfileView) observer).showProgress();
                return;

            case 19:
                ((EditProfileView) observer).showLoading();
                return;

            case 20:
                ((EditProfileView) observer).navigateToMenu();
                return;

            case 21:
                ((EditProfileView) observer).navigateBack();
                return;

            case 22:
                ((EditProfileView) observer).hideProgress();
                return;

            case 23:
                ((EventDetailView) observer).hideViewState();
                return;

            case 24:
                ((AddressView) observer).loadMenu();
                return;

            // CartView2 is named in full because no import covers it.
            case 25:
                ((app.cart.menu.CartView2) observer).updateOrderNotification();
                return;

            case 26:
                ((app.cart.menu.CartView2) observer).revealMenuCategories();
                return;

            case 27:
                ((SearchView) observer).showProgress();
                return;

            // Type 28 calls clearQueryText. The fallback after the switch, reached by 29 or any
            // value outside 0 to 28, calls clearQuery instead, which is a separate method.
            case 28:
                ((SearchView) observer).clearQueryText();
                return;
        }

        ((SearchView) observer).clearQuery();
    }
}
