/*
 * Replays a stored throwable to a view. The constructor's int picks the Moxy tag, such as
 * ErrorAction14, and also the view interface and method that apply casts the view to. With
 * AddToEndSingleTagStrategy only the latest error for each int stays queued, so two errors of the
 * same type keep only the newer one. Types 0 to 23 each map to one method, and any other value
 * reaches AuthListener.onFailure.
 */
package app.dispatch;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import moxy.MvpView;

import app.cart.list.CartEvents;
import app.checkout2.CheckoutView;
import editprofile.EditProfileView;
import orders.OrdersView;
import auth.AuthListener;
import addresspicker.AddressPickerView;
import addresssearch.ModifiersView;
import order.OrderDetailsView;
import profile.ProfileView;
import restaurantlist.RestaurantsView;
import i6.SplashView;
import state.CartViewListener;

public final class ErrorAction extends ViewCommand {
    /**
     * Must match the kind of view the action is queued for. apply casts without checking, so a
     * mismatch ends in ClassCastException at replay.
     */
    public final int type;
    /**
     * Passed to the view unchanged, including when it is null.
     */
    public final Throwable error;

    public ErrorAction(int event, Throwable error) {
        // The tag is built from the type, so actions of different types never replace each other
        // in the queue.
        super("ErrorAction" + event, AddToEndSingleTagStrategy.class);
        this.type = event;
        this.error = error;
    }

    @Override
    public final void apply(MvpView observer) {
        switch (this.type) {
            // Types 0 and 1 are the two errors that Broadcaster sends to ResultSubscriber.
            case 0:
                ((ResultSubscriber) observer).onFailure(this.error);
                return;

            case 1:
                ((ResultSubscriber) observer).onAbort(this.error);
                return;

            case 2:
                ((CartEvents) observer).notifyError(this.error);
                return;

            case 3:
                ((CheckoutView) observer).handleError(this.error);
                return;

            // Types 3 to 6 all go to CheckoutView but to different handlers, so for the same
            // throwable the type decides which handler runs.
            case 4:
                ((CheckoutView) observer).returnValidationError(this.error);
                return;

            case 5:
                ((CheckoutView) observer).onError(this.error);
                return;

            case 6:
                ((CheckoutView) observer).onCertificateError(this.error);
                return;

            case 7:
                ((ModifiersView) observer).onError(this.error);
                return;

            case 8:
                ((EditProfileView) observer).showError(this.error);
                return;

            case 9:
                ((EditProfileView) observer).onError(this.error);
                return;

            case 10:
                ((CartViewListener) observer).onError(this.error);
                return;

            case 11:
                ((CartViewListener) observer).onPaymentStatusError(this.error);
                return;

            case 12:
                ((OrderDetailsView) observer).showLoadError(this.error);
                return;

            case 13:
                ((OrderDetailsView) observer).showCancelError(this.error);
                return;

            case 14:
                ((OrdersView) observer).showError(this.error);
                return;

            case 15:
                ((OrdersView) observer).showErrorDialog(this.error);
                return;

            case 16:
                ((ProfileView) observer).showError(this.error);
                return;

            case 17:
                ((RestaurantsView) observer).showError(this.error);
                return;

            case 18:
                ((RestaurantsView) observer).onResolvableError(this.error);
                return;

            case 19:
                ((SplashView) observer).onError(this.error);
                return;

            case 20:
                ((AddressPickerView) observer).onLoadError(this.error);
                return;

            case 21:
                ((AddressPickerView) observer).onRestaurantError(this.error);
                return;

            case 22:
                ((AuthListener) observer).onCriticalError(this.error);
                return;

            // Type 23 calls onErrorCaught. Type 24 and any value outside 0 to 23 leave the switch
            // and reach onFailure on the same interface.
            case 23:
                ((AuthListener) observer).onErrorCaught(this.error);
                return;
        }

        ((AuthListener) observer).onFailure(this.error);
    }
}
