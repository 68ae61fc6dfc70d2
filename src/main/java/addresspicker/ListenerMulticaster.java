package addresspicker;

import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;

import app.dispatch.ErrorAction;
import app.dispatch.PayloadAction;
import app.dispatch.StringAction;
import app.cart.list.ListNotification;
import app.cart.list.RegionNotification;
import app.cart.list.ValueNotification;
import app.menu.EventDispatch;
import model.AddressData;
import permission.PermissionResult;
import moxy.viewstate.MvpViewState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as one AddressPickerView that forwards every call to each view in listeners. It first
 * passes eventBus a Notification describing the call, and that Notification's dispatch replays the
 * same method. Kind codes here must stay in step with EventNoArg, CoordinateCall and the other
 * Notification classes, or a replayed event calls the wrong method. All listeners must be
 * AddressPickerView, or the unchecked cast fails while iterating.
 */
public final class ListenerMulticaster extends MvpViewState implements AddressPickerView {
    @Override // addresspicker.AddressPickerView
    public final void onPause() {
        // EventNoArg 3 replays onPause.
        EventNoArg event = new EventNoArg(3);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        // A null or empty set delivers the call to no view, but beginDispatch has already received
        // the event.
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onPause();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onMapClicked(double latitude, double longitude) {
        // CoordinateCall kind 1 replays onMapClicked.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 1);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onMapClicked(latitude, longitude);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onDestroy() {
        // EventNoArg 4 replays onDestroy.
        EventNoArg event = new EventNoArg(4);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onDestroy();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onError(Throwable error) {
        // onError and onFailure share ErrorAction; only code 21 here versus 20 tells them apart.
        ErrorAction event = new ErrorAction(21, error);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onError(error);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onShown() {
        // Uses EventDispatch 29 because EventNoArg cases 6 and 10 call onShown on other
        // interfaces, not AddressPickerView.
        EventDispatch event = new EventDispatch(29);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onShown();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onStop() {
        // EventNoArg 1 replays onStop.
        EventNoArg event = new EventNoArg(1);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onStop();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onStart() {
        // EventNoArg 0 replays onStart.
        EventNoArg event = new EventNoArg(0);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onStart();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onMapMoved(double latitude, double longitude) {
        // CoordinateCall kind 0 replays onMapMoved.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 0);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onMapMoved(latitude, longitude);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showMessage(String message) {
        // StringAction code 3 marks a message; showError uses 4 with the same class.
        StringAction event = new StringAction(message, 3);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showMessage(message);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRegionSelected(Region region) {
        // RegionNotification codes separate region calls: 3 selected, 4 changed, 5 removed.
        RegionNotification event = new RegionNotification(region, 3);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRegionSelected(region);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showError(String message) {
        // StringAction code 4 marks an error message.
        StringAction event = new StringAction(message, 4);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showError(message);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onFailure(Throwable error) {
        // ErrorAction code 20 marks onFailure.
        ErrorAction event = new ErrorAction(20, error);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onFailure(error);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onResume() {
        // EventNoArg 2 replays onResume.
        EventNoArg event = new EventNoArg(2);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onResume();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRegionChanged(Region region) {
        // RegionNotification code 4 marks a region change.
        RegionNotification event = new RegionNotification(region, 4);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRegionChanged(region);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onItemSelected(AddressData addressData) {
        // PayloadAction codes separate payload calls: 10 geo zones, 11 restaurant, 12 item, 13
        // permission result.
        PayloadAction event = new PayloadAction(12, addressData);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onItemSelected(addressData);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onListLoaded(List list) {
        // ListNotification code 12 marks a loaded list.
        ListNotification event = new ListNotification(12, list);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onListLoaded(list);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRegionRemoved(Region region) {
        // RegionNotification code 5 marks a removed region.
        RegionNotification event = new RegionNotification(region, 5);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRegionRemoved(region);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRestaurantsLoaded(ArrayList restaurants, boolean flag) {
        // ValueNotification carries the list and flag with no kind code.
        ValueNotification event = new ValueNotification(restaurants, flag);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRestaurantsLoaded(restaurants, flag);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onGeoZonesLoaded(GeoZonesResponse geoZonesResponse) {
        PayloadAction event = new PayloadAction(10, geoZonesResponse);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onGeoZonesLoaded(geoZonesResponse);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRetry() {
        // EventNoArg 5 replays onRetry.
        EventNoArg event = new EventNoArg(5);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRetry();
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onPermissionResult(PermissionResult permissionResult) {
        PayloadAction event = new PayloadAction(13, permissionResult);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onPermissionResult(permissionResult);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onMapLongPressed(double latitude, double longitude) {
        // CoordinateCall kind 2 replays onMapLongPressed; any kind besides 0 and 1 would do the
        // same.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 2);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onMapLongPressed(latitude, longitude);
            }
            this.eventBus.endDispatch(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRestaurantSelected(RestaurantFromServer restaurantFromServer) {
        PayloadAction event = new PayloadAction(11, restaurantFromServer);
        this.eventBus.beginDispatch(event);
        Set set = this.listeners;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRestaurantSelected(restaurantFromServer);
            }
            this.eventBus.endDispatch(event);
        }
    }
}
