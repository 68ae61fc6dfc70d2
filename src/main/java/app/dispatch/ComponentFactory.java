/*
 * Builds the presenter field list that Moxy asks a screen's binder for. The int fixed at
 * construction picks one presenter class, which is paired with an index in a new one-element list
 * on each call. Indexes 0 to 22 each map to their own presenter. Any other value, negatives
 * included, falls through to the bonus points presenter with index 23.
 */
package app.dispatch;

import app.cart.list.PromoCodePresenter;
import app.checkout.CheckoutPresenter;
import app.checkout.OrderCreationPresenter;
import app.checkout.payment.PaymentPresenter;
import app.checkout2.DeliveryAddressPresenter;
import app.ui.callbacks.MenuPresenter;
import app.ui.editprofile.EditProfilePresenter;
import app.cart.menu.CartPresenter;
import app.orders.OrdersPresenter;
import app.tags.TagsPresenter;
import app.feedback.FeedbackPresenter;
import app.points.BonusPointsPresenter;
import addresspicker.AddressPickerPresenter;
import auth.PhoneAuthPresenter;
import addresssearch.AddressSearchPresenter;
import events.EventsPresenter;
import modifiers.EditModifiersPresenter;
import onlinepayment.OnlinePaymentPresenter;
import order.OrderDetailsPresenter;
import profile.ProfilePresenter;
import app.restaurant.RestaurantPresenter;
import app.restaurants.list.RestaurantsPresenter;
import app.checkout4.SplashPresenter;

import java.util.ArrayList;

/**
 * Typed over Object, so this one binder class can be created for any screen; which presenter it
 * reports depends only on type.
 */
public final class ComponentFactory extends moxy.PresenterBinder<Object> {
    /**
     * Selector read by listTypes. It is final, so a given factory always reports the same
     * presenter.
     */
    public final int type;

    public ComponentFactory(int label) {
        this.type = label;
    }

    // Moxy reads a screen's presenter fields through its binder.
    @Override
    public java.util.List getPresenterFields() {
        // Delegates, so the list built for type is exactly what Moxy receives.
        return listTypes();
    }

    /**
     * Builds a new list on every call instead of caching one, so a caller changing the result does
     * not affect later calls. In each branch the second PresenterBinder argument equals the case
     * label: type 7 yields MenuPresenter with 7, and type 16 yields RestaurantPresenter with 16.
     */
    public final ArrayList listTypes() {
        switch (this.type) {
            case 0: {
                // Capacity 1 because every branch adds exactly one entry.
                ArrayList arrayList = new ArrayList(1);
                Class<CardsPresenter> cls = CardsPresenter.class;
                // The unqualified PresenterBinder here is the two-argument class-and-index holder,
                // not the moxy.PresenterBinder superclass, which the class declaration names in
                // full.
                arrayList.add(new PresenterBinder(cls, 0));
                return arrayList;
            }

            case 1: {
                ArrayList arrayList2 = new ArrayList(1);
                Class<PromoCodePresenter> cls = PromoCodePresenter.class;
                arrayList2.add(new PresenterBinder(cls, 1));
                return arrayList2;
            }

            case 2: {
                ArrayList arrayList3 = new ArrayList(1);
                Class<CheckoutPresenter> cls = CheckoutPresenter.class;
                arrayList3.add(new PresenterBinder(cls, 2));
                return arrayList3;
            }

            case 3: {
                ArrayList arrayList4 = new ArrayList(1);
                Class<OrderCreationPresenter> cls = OrderCreationPresenter.class;
                arrayList4.add(new PresenterBinder(cls, 3));
                return arrayList4;
            }

            case 4: {
                ArrayList arrayList5 = new ArrayList(1);
                Class<PaymentPresenter> cls = PaymentPresenter.class;
                arrayList5.add(new PresenterBinder(cls, 4));
                return arrayList5;
            }

            case 5: {
                ArrayList arrayList6 = new ArrayList(1);
                Class<DeliveryAddressPresenter> cls = DeliveryAddressPresenter.class;
                arrayList6.add(new PresenterBinder(cls, 5));
                return arrayList6;
            }

            case 6: {
                ArrayList arrayList7 = new ArrayList(1);
                Class<AddressSearchPresenter> cls = AddressSearchPresenter.class;
                arrayList7.add(new PresenterBinder(cls, 6));
                return arrayList7;
            }

            case 7: {
                ArrayList arrayList8 = new ArrayList(1);
                Class<MenuPresenter> cls = MenuPresenter.class;
                arrayList8.add(new PresenterBinder(cls, 7));
                return arrayList8;
            }

            case 8: {
                ArrayList arrayList9 = new ArrayList(1);
                Class<EditProfilePresenter> cls = EditProfilePresenter.class;
                arrayList9.add(new PresenterBinder(cls, 8));
                return arrayList9;
            }

            case 9: {
                ArrayList arrayList10 = new ArrayList(1);
                Class<EventsPresenter> cls = EventsPresenter.class;
                arrayList10.add(new PresenterBinder(cls, 9));
                return arrayList10;
            }

            case 10: {
                ArrayList arrayList11 = new ArrayList(1);
                Class<CartPresenter> cls = CartPresenter.class;
                arrayList11.add(new PresenterBinder(cls, 10));
                return arrayList11;
            }

            case 11: {
                ArrayList arrayList12 = new ArrayList(1);
                Class<EditModifiersPresenter> cls = EditModifiersPresenter.class;
                arrayList12.add(new PresenterBinder(cls, 11));
                return arrayList12;
            }

            case 12: {
                ArrayList arrayList13 = new ArrayList(1);
                Class<OnlinePaymentPresenter> cls = OnlinePaymentPresenter.class;
                arrayList13.add(new PresenterBinder(cls, 12));
                return arrayList13;
            }

            case 13: {
                ArrayList arrayList14 = new ArrayList(1);
                Class<OrderDetailsPresenter> cls = OrderDetailsPresenter.class;
                arrayList14.add(new PresenterBinder(cls, 13));
                return arrayList14;
            }

            case 14: {
                ArrayList arrayList15 = new ArrayList(1);
                Class<OrdersPresenter> cls = OrdersPresenter.class;
                arrayList15.add(new PresenterBinder(cls, 14));
                return arrayList15;
            }

            case 15: {
                ArrayList arrayList16 = new ArrayList(1);
                Class<ProfilePresenter> cls = ProfilePresenter.class;
                arrayList16.add(new PresenterBinder(cls, 15));
                return arrayList16;
            }

            case 16: {
                ArrayList arrayList17 = new ArrayList(1);
                Class<RestaurantPresenter> cls = RestaurantPresenter.class;
                arrayList17.add(new PresenterBinder(cls, 16));
                return arrayList17;
            }

            case 17: {
                ArrayList arrayList18 = new ArrayList(1);
                Class<RestaurantsPresenter> cls = RestaurantsPresenter.class;
                arrayList18.add(new PresenterBinder(cls, 17));
                return arrayList18;
            }

            case 18: {
                ArrayList arrayList19 = new ArrayList(1);
                Class<SplashPresenter> cls = SplashPresenter.class;
                arrayList19.add(new PresenterBinder(cls, 18));
                return arrayList19;
            }

            case 19: {
                ArrayList arrayList20 = new ArrayList(1);
                Class<TagsPresenter> cls = TagsPresenter.class;
                arrayList20.add(new PresenterBinder(cls, 19));
                return arrayList20;
            }

            case 20: {
                ArrayList arrayList21 = new ArrayList(1);
                Class<FeedbackPresenter> cls = FeedbackPresenter.class;
                arrayList21.add(new PresenterBinder(cls, 20));
                return arrayList21;
            }

            case 21: {
                ArrayList arrayList22 = new ArrayList(1);
                Class<AddressPickerPresenter> cls = AddressPickerPresenter.class;
                arrayList22.add(new PresenterBinder(cls, 21));
                return arrayList22;
            }

            case 22: {
                ArrayList arrayList23 = new ArrayList(1);
                Class<PhoneAuthPresenter> cls = PhoneAuthPresenter.class;
                arrayList23.add(new PresenterBinder(cls, 22));
                return arrayList23;
            }
        }

        // Reached for 23 and for any value outside 0 to 22, such as -1 or 99; all of these yield
        // BonusPointsPresenter with index 23. A new presenter added as case 23 would take type 23
        // away from this fallback.
        ArrayList arrayList24 = new ArrayList(1);
        Class<BonusPointsPresenter> cls = BonusPointsPresenter.class;
        arrayList24.add(new PresenterBinder(cls, 23));
        return arrayList24;
    }
}
