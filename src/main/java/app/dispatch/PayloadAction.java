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

import moxy.MvpView;

import app.cart.orderbutton.CartOrderButtonInfo;
import app.cart.orderbutton.OrderButtonView;
import events.EventsView;
import eventlist.EventPage;
import extras.EventExtras;
import address.AddressData;
import map.MapPoint;
import addresspicker.AddressPickerView;
import auth.AuthListener;
import eventdetail.EventDetailView;
import onlinepayment.OnlinePaymentView;
import restaurant.RestaurantView;
import restaurants.RestaurantsView;

/**
 * Replayable callback with one payload; the payload is unchecked until apply casts it for the
 * case.
 */
public final class PayloadAction extends ViewCommand {
    public final int type;
    public final Object payload;

    public PayloadAction(int event, Object payload) {
        super();
        this.type = event;
        this.payload = payload;
    }

    @Override
    public final void apply(MvpView observer) {
        switch (this.type) {
            // Case 0 matches Broadcaster.onCardsLoaded; a payload of another class throws
            // ClassCastException here.
            case 0:
                ((ResultSubscriber) observer).onCardsLoaded((CardsResponse) this.payload);
                return;

            case 1:
                ((OrderButtonView) observer).showOrderButton((CartOrderButtonInfo) this.payload);
                return;

            case 2:
                ((EventsView) observer).showEvents((EventPage) this.payload);
                return;

            case 3:
                ((EventDetailView) observer).showEvent((Event) this.payload);
                return;

            case 4:
                ((EventDetailView) observer).showExtras((EventExtras) this.payload);
                return;

            case 5:
                ((OnlinePaymentView) observer).showCardPaymentInfo((CardPaymentInfoResponse) this.payload);
                return;

            case 6:
                ((OnlinePaymentView) observer).showOrder((Order) this.payload);
                return;

            case 7:
                ((OnlinePaymentView) observer).showPaymentStatus((PaymentStatusResponse) this.payload);
                return;

            case 8:
                ((RestaurantView) observer).showRestaurant((Restaurant) this.payload);
                return;

            // This payload is an Android Location object.
            case 9:
                ((RestaurantsView) observer).showLocation((Location) this.payload);
                return;

            case 10:
                ((AddressPickerView) observer).showGeoZones((GeoZonesResponse) this.payload);
                return;

            case 11:
                ((AddressPickerView) observer).showRestaurant((RestaurantFromServer) this.payload);
                return;

            case 12:
                ((AddressPickerView) observer).showAddressData((AddressData) this.payload);
                return;

            case 13:
                ((AddressPickerView) observer).showPoint((MapPoint) this.payload);
                // Unmatched types expect an AuthRequestResponse payload for AuthListener.
                return;
        }

        ((AuthListener) observer).onCodeRequested((AuthRequestResponse) this.payload);
    }
}
