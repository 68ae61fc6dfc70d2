/*
 * Replays a view call that carries one object. The type picks the Moxy tag, the view interface and
 * the class that apply casts the payload to. The payload is stored as Object, so nothing checks at
 * construction that it fits the type; a mismatch surfaces only as ClassCastException when the
 * action is applied. Types 0 to 13 are listed, and any other value delivers an AuthRequestResponse
 * to AuthListener.
 */
package app.dispatch;

import android.location.Location;

import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse;
import com.telvavik.deliveryguru.data.api.models.CardsResponse;
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse;
import com.telvavik.deliveryguru.data.api.models.Restaurant;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse;
import com.telvavik.deliveryguru.data.api.models.events.Event;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import moxy.MvpView;

import app.cart.orderbutton.CartOrderButtonInfo;
import app.cart.orderbutton.OrderButtonView;
import events.EventsView;
import androidx.paging.PagingData;
import state.ViewState;
import address.AddressData;
import com.google.android.gms.common.api.ResolvableApiException;
import addresspicker.AddressPickerView;
import auth.AuthListener;
import eventdetail.EventDetailView;
import state.CartViewListener;
import presentation.RestaurantDataHost;
import restaurantlist.RestaurantsView;

public final class PayloadAction extends ViewCommand {
    public final int type;
    /**
     * Held as Object so one action class covers every kind of payload. A null payload passes every
     * cast and reaches the view as null.
     */
    public final Object payload;

    public PayloadAction(int event, Object payload) {
        // Under AddToEndSingleTagStrategy a newer payload of the same type replaces the queued
        // one, so a reattached view gets only the latest value for that type, not each one in
        // turn.
        super("PayloadAction" + event, AddToEndSingleTagStrategy.class);
        this.type = event;
        this.payload = payload;
    }

    @Override
    public final void apply(MvpView observer) {
        switch (this.type) {
            // Type 0 is the one Broadcaster.onCardsLoaded queues.
            case 0:
                ((ResultSubscriber) observer).onCardsLoaded((CardsResponse) this.payload);
                return;

            case 1:
                ((OrderButtonView) observer).showOrderButton((CartOrderButtonInfo) this.payload);
                return;

            case 2:
                ((EventsView) observer).showEvents((PagingData) this.payload);
                return;

            case 3:
                ((EventDetailView) observer).showEvent((Event) this.payload);
                return;

            case 4:
                ((EventDetailView) observer).showViewState((ViewState) this.payload);
                return;

            case 5:
                ((CartViewListener) observer).onPaymentInfoReceived((CardPaymentInfoResponse) this.payload);
                return;

            case 6:
                ((CartViewListener) observer).onOrderReceived((Order) this.payload);
                return;

            case 7:
                ((CartViewListener) observer).onPaymentStatusReceived((PaymentStatusResponse) this.payload);
                return;

            case 8:
                ((RestaurantDataHost) observer).showRestaurant((Restaurant) this.payload);
                return;

            case 9:
                ((RestaurantsView) observer).onLocationChanged((Location) this.payload);
                return;

            case 10:
                ((AddressPickerView) observer).drawZones((GeoZonesResponse) this.payload);
                return;

            case 11:
                ((AddressPickerView) observer).bindRestaurant((RestaurantFromServer) this.payload);
                return;

            case 12:
                ((AddressPickerView) observer).showAddress((AddressData) this.payload);
                return;

            // Type 13's payload is a ResolvableApiException rather than a response model.
            case 13:
                ((AddressPickerView) observer).requestLocationPermission((ResolvableApiException) this.payload);
                return;
        }

        ((AuthListener) observer).onResponse((AuthRequestResponse) this.payload);
    }
}
