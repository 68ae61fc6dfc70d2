package app.dispatch;

import moxy.viewstate.ViewCommand;

import moxy.MvpView;

import app.cart.list.CartEvents;
import app.cart.menu.CartView2;
import app.ui.editprofile.EditProfileView;
import app.orders.OrdersView;
import auth.AuthListener;
import addresspicker.AddressPickerView;
import addresssearch.AddressSearchView;
import order.OrderDetailsView;
import profile.ProfileView;
import restaurants.RestaurantsView;
import splash.SplashView;
import onlinepayment.OnlinePaymentView;

/**
 * Replayable error callback; it keeps the Throwable exactly as passed, null included.
 */
public final class ErrorAction extends ViewCommand {
    public final int type;
    public final Throwable error;

    public ErrorAction(int event, Throwable error) {
        super();
        this.type = event;
        this.error = error;
    }

    @Override
    public final void apply(MvpView observer) {
        // Cases 0 and 1 must match what Broadcaster creates for onCardsLoadError and
        // onActionError.
        switch (this.type) {
            case 0:
                ((ResultSubscriber) observer).onCardsLoadError(this.error);
                return;

            case 1:
                ((ResultSubscriber) observer).onActionError(this.error);
                return;

            case 2:
                ((CartEvents) observer).showError(this.error);
                return;

            case 3:
                ((CartView2) observer).showError(this.error);
                return;

            case 4:
                ((CartView2) observer).showOrderError(this.error);
                return;

            case 5:
                ((CartView2) observer).onError(this.error);
                return;

            case 6:
                ((CartView2) observer).showPaymentError(this.error);
                return;

            case 7:
                ((AddressSearchView) observer).onError(this.error);
                return;

            case 8:
                ((EditProfileView) observer).showSaveError(this.error);
                return;

            case 9:
                ((EditProfileView) observer).onError(this.error);
                return;

            case 10:
                ((OnlinePaymentView) observer).showCardInfoError(this.error);
                return;

            case 11:
                ((OnlinePaymentView) observer).showPaymentError(this.error);
                return;

            case 12:
                ((OrderDetailsView) observer).showLoadError(this.error);
                return;

            case 13:
                ((OrderDetailsView) observer).showCancelError(this.error);
                return;

            case 14:
                ((OrdersView) observer).showLoadError(this.error);
                return;

            case 15:
                ((OrdersView) observer).showRepeatError(this.error);
                return;

            case 16:
                ((ProfileView) observer).showLoadError(this.error);
                return;

            case 17:
                ((RestaurantsView) observer).showLoadError(this.error);
                return;

            case 18:
                ((RestaurantsView) observer).showLocationError(this.error);
                return;

            case 19:
                ((SplashView) observer).onError(this.error);
                return;

            case 20:
                ((AddressPickerView) observer).showGeoZonesError(this.error);
                return;

            case 21:
                ((AddressPickerView) observer).showRestaurantError(this.error);
                return;

            case 22:
                ((AuthListener) observer).onRequestCodeError(this.error);
                return;

            case 23:
                ((AuthListener) observer).onVerifyCodeError(this.error);
                // Every unmatched type is sent to AuthListener.onAuthError, so a wrong code fails
                // on the cast instead of being dropped quietly.
                return;
        }

        ((AuthListener) observer).onAuthError(this.error);
    }
}
