package app.dispatch;

import moxy.viewstate.ViewCommand;

import moxy.MvpView;

import app.cart.list.CartEvents;
import app.cart.menu.CartView2;
import app.checkout.payment.PaymentView;
import app.checkout2.DeliveryAddressView;
import app.menu.SearchView;
import app.ui.callbacks.MenuView;
import app.ui.editprofile.EditProfileView;
import app.cart.menu.AddressView;
import notice.NoticeView;
import addresssearch.AddressSearchView;
import eventdetail.EventDetailView;

/**
 * Replayable argument-free view call chosen by type; the observer must implement the interface
 * that case casts to, or a ClassCastException is thrown.
 */
public final class EventAction extends ViewCommand {
    public final int type;

    public EventAction(int event) {
        super();
        this.type = event;
    }

    @Override
    public final void apply(MvpView observer) {
        // Numbers 0 to 2 belong to ResultSubscriber and match the codes Broadcaster uses; changing
        // them breaks replay of recorded actions.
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
                ((CartView2) observer).showProgress();
                return;

            case 9:
                ((CartView2) observer).showContent();
                return;

            case 10:
                ((CartView2) observer).showEmpty();
                return;

            case 11:
                ((CartView2) observer).closeScreen();
                return;

            case 12:
                ((CartView2) observer).hideProgress();
                return;

            case 13:
                ((PaymentView) observer).showPayment();
                return;

            case 14:
                ((DeliveryAddressView) observer).showAddress();
                return;

            case 15:
                ((DeliveryAddressView) observer).hideAddress();
                return;

            case 16:
                ((AddressSearchView) observer).onSearchFinished();
                return;

            case 17:
                ((MenuView) observer).onMenuLoaded();
                return;

            case 18:
                ((EditProfileView) observer).showProgress();
                return;

            case 19:
                ((EditProfileView) observer).showProfile();
                return;

            case 20:
                ((EditProfileView) observer).onProfileSaved();
                return;

            case 21:
                ((EditProfileView) observer).closeScreen();
                return;

            case 22:
                ((EditProfileView) observer).hideProgress();
                return;

            case 23:
                ((EventDetailView) observer).close();
                return;

            case 24:
                ((AddressView) observer).showAddressPicker();
                return;

            // The fully qualified name separates this CartView2 from the imported
            // app.checkout.CartView2 used by cases 8 to 12.
            case 25:
                ((app.cart.menu.CartView2) observer).refresh();
                return;

            case 26:
                ((app.cart.menu.CartView2) observer).showCart();
                return;

            case 27:
                ((SearchView) observer).showProgress();
                return;

            case 28:
                ((SearchView) observer).showResults();
                // Every type from 29 up, and every negative one, ends here as clearResults.
                return;
        }

        ((SearchView) observer).clearResults();
    }
}
