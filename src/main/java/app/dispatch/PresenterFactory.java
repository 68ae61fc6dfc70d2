/*
 * Creates the view state for one screen; the int fixed at construction picks which broadcaster
 * class getViewState instantiates. Each call returns a new object, so two view states from the
 * same provider do not share queued commands. Indexes 0 to 28 each have their own class, and 29 or
 * any other value falls back to the feedback broadcaster.
 */
package app.dispatch;

import moxy.viewstate.MvpViewState;

import moxy.ViewStateProvider;

import app.cart.list.ListenerBroadcaster;
import app.cart.orderbutton.OrderButtonBroadcaster;
import app.checkout.OrderCreationBroadcaster;
import app.checkout.CheckoutBroadcaster;
import app.checkout.payment.PaymentBroadcaster;
import app.checkout2.DeliveryAddressBroadcaster;
import addresssearch.AddressSearchBroadcaster;
import app.ui.callbacks.MenuBroadcaster;
import app.ui.callbacks.MenuItemsBroadcaster;
import app.ui.editprofile.EditProfileBroadcaster;
import events.EventsBroadcaster;
import eventdetail.EventDetailBroadcaster;
import app.ui.menugroups.MenuGroupsBroadcaster;
import app.cart.menu.AddressBroadcaster;
import app.cart.menu.CartBroadcaster;
import app.menu.ListenerBroadcast;
import modifiers.EditModifiersBroadcaster;
import onlinepayment.OnlinePaymentBroadcaster;
import order.OrderDetailsBroadcaster;
import app.orders.OrdersBroadcaster;
import profile.ProfileBroadcaster;
import restaurant.RestaurantBroadcaster;
import restaurant.RestaurantDetailsBroadcaster;
import restaurants.RestaurantsBroadcaster;
import splash.SplashBroadcaster;
import app.tags.TagsBroadcaster;
import cart.CompositeLifecycleObserver;
import app.feedback.FeedbackBroadcaster;
import notice.NoticeBroadcaster;

public final class PresenterFactory extends ViewStateProvider {
    /**
     * Numbered separately from ComponentFactory.type. There, 0 is CardsPresenter and the list runs
     * 0 to 22 plus a fallback; here, 0 is Broadcaster and the list runs 0 to 28 plus a fallback.
     */
    public final int type;

    public PresenterFactory(int listIndex) {
        this.type = listIndex;
    }

    @Override
    public final MvpViewState getViewState() {
        switch (this.type) {
            case 0:
                // Broadcaster is the view state whose actions replay ResultSubscriber calls.
                return new Broadcaster();

            case 1:
                return new ListenerBroadcaster();

            case 2:
                return new OrderButtonBroadcaster();

            case 3:
                return new NoticeBroadcaster();

            case 4:
                return new CheckoutBroadcaster();

            case 5:
                return new OrderCreationBroadcaster();

            case 6:
                return new PaymentBroadcaster();

            case 7:
                return new DeliveryAddressBroadcaster();

            case 8:
                return new AddressSearchBroadcaster();

            case 9:
                return new MenuBroadcaster();

            case 10:
                return new MenuItemsBroadcaster();

            case 11:
                return new EditProfileBroadcaster();

            case 12:
                return new EventsBroadcaster();

            case 13:
                return new EventDetailBroadcaster();

            case 14:
                return new MenuGroupsBroadcaster();

            case 15:
                return new AddressBroadcaster();

            case 16:
                return new CartBroadcaster();

            case 17:
                return new ListenerBroadcast();

            case 18:
                return new EditModifiersBroadcaster();

            case 19:
                return new OnlinePaymentBroadcaster();

            case 20:
                return new OrderDetailsBroadcaster();

            case 21:
                return new OrdersBroadcaster();

            case 22:
                return new ProfileBroadcaster();

            case 23:
                return new RestaurantBroadcaster();

            case 24:
                return new RestaurantDetailsBroadcaster();

            case 25:
                return new RestaurantsBroadcaster();

            case 26:
                return new SplashBroadcaster();

            case 27:
                return new TagsBroadcaster();

            case 28:
                // Returned as an MvpViewState, so CompositeLifecycleObserver must extend that
                // class for this to compile.
                return new CompositeLifecycleObserver();
        }

        // Reached for 29 and for negative or larger values, such as -1 or 40.
        return new FeedbackBroadcaster();
    }
}
