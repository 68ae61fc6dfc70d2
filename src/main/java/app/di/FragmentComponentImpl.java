/*
 * Implements the fragment-level component interfaces it lists and keeps references to the app and
 * activity components it is given.
 */
package app.di;

import payment.PaymentHandler;
import checkout.CheckoutNavigation;
import cart.CartMenu;
import menu.MenuNavigation;
import menugroups.MenuGroupsView;
import eventdetail.EventDetailRouter;
import screens.ScreenHandler;
import dagger.hilt.internal.GeneratedComponent;

public final class FragmentComponentImpl implements PaymentHandler, CheckoutNavigation, EventDetailRouter, MenuGroupsView, CartMenu, MenuNavigation, ScreenHandler, GeneratedComponent {
    public final AppComponent appComponent;
    public final ActivityComponent activityComponent;

    /**
     * Both references are final, so they stay fixed for the life of this component.
     */
    public FragmentComponentImpl(AppComponent appComponent, OuterComponent outerComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
