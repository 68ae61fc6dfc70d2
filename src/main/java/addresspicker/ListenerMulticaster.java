/*
 * View-state for AddressPickerView. Each call builds a command object describing itself and hands
 * it to the command queue through beforeApply. It then forwards the call to every attached view
 * and calls afterApply. When no view is attached, the forwarding and afterApply are skipped, so
 * the command stays in the queue and is replayed under its strategy when a view attaches.
 * Coordinate calls use CoordinateCall kinds 0 to 2, argument-free calls use EventNoArg kinds 0 to
 * 5, and the rest use shared command classes with their own numeric codes.
 */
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
import address.AddressData;
import com.google.android.gms.common.api.ResolvableApiException;
import moxy.viewstate.MvpViewState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * PresenterFactory builds this for kind 0; views holds the attached views and viewCommands the
 * queue, both inherited from MvpViewState.
 */
public final class ListenerMulticaster extends MvpViewState implements AddressPickerView {
    @Override // addresspicker.AddressPickerView
    public final void showErrorDialog() {
        // EventNoArg kind 3 replays as showErrorDialog, so a dialog requested while no view is
        // attached still appears once one attaches.
        EventNoArg event = new EventNoArg(3);
        this.viewCommands.beforeApply(event);
        // views is read once into a local, so the null check and the loop see the same set.
        Set set = this.views;
        // A null or empty set means there is no view to call now; afterApply is then skipped, and
        // the command exists only in the queue.
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showErrorDialog();
            }
            // afterApply runs only after all attached views have handled the call, and never when
            // none were attached.
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showCurrentLocation(double latitude, double longitude) {
        // Kind 1 maps back to showCurrentLocation, and because the tag includes the kind, only the
        // latest pending current-location point is kept rather than every update.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 1);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showCurrentLocation(latitude, longitude);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showToastError() {
        // EventNoArg kind 4 replays as showToastError.
        EventNoArg event = new EventNoArg(4);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showToastError();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onRestaurantError(Throwable error) {
        // ErrorAction code 21 here, against 20 in onLoadError, is the only thing that tells apart
        // the two error commands built from the same class.
        ErrorAction event = new ErrorAction(21, error);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onRestaurantError(error);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void hideProgress() {
        // hideProgress is recorded with EventDispatch code 29 rather than an EventNoArg, unlike
        // showProgress, which uses EventNoArg kind 5.
        EventDispatch event = new EventDispatch(29);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.hideProgress();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void hideRestaurantCard() {
        // EventNoArg kind 1 replays as hideRestaurantCard.
        EventNoArg event = new EventNoArg(1);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.hideRestaurantCard();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onMapLoaded() {
        // Kind 0 replays as onMapLoaded, so a view that attaches after the map finished loading is
        // still told about it.
        EventNoArg event = new EventNoArg(0);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onMapLoaded();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void setCameraPosition(double latitude, double longitude) {
        // Kind 0 gives camera moves their own tag, so repeated moves made while detached collapse
        // to the last position.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 0);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.setCameraPosition(latitude, longitude);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showUnavailableDialog(String message) {
        // StringAction code 3 marks the unavailable dialog, and the message travels inside the
        // command.
        StringAction event = new StringAction(message, 3);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showUnavailableDialog(message);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void bindRegion(Region region) {
        // RegionNotification codes split the three region calls: 3 for binding here, 4 for the
        // outside-region dialog and 5 for the change-region dialog.
        RegionNotification event = new RegionNotification(region, 3);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.bindRegion(region);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showNotFoundDialog(String message) {
        // Code 4 keeps this dialog apart from the unavailable dialog's code 3, even though both
        // carry only a string.
        StringAction event = new StringAction(message, 4);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showNotFoundDialog(message);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void onLoadError(Throwable error) {
        // ErrorAction code 20; the throwable is passed on to every view unchanged.
        ErrorAction event = new ErrorAction(20, error);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.onLoadError(error);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void navigateToMenu() {
        // EventNoArg kind 2 replays as navigateToMenu.
        EventNoArg event = new EventNoArg(2);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.navigateToMenu();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showOutsideRegionDialog(Region region) {
        // RegionNotification code 4 marks the outside-region dialog.
        RegionNotification event = new RegionNotification(region, 4);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showOutsideRegionDialog(region);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showAddress(AddressData addressData) {
        // PayloadAction codes separate its four users: 10 for zones, 11 for the restaurant, 12 for
        // the address and 13 for the location-permission request.
        PayloadAction event = new PayloadAction(12, addressData);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showAddress(addressData);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showMarkers(List list) {
        // ListNotification code 12 carries the marker list to the queue and to each view.
        ListNotification event = new ListNotification(12, list);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showMarkers(list);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showChangeRegionDialog(Region region) {
        // RegionNotification code 5 marks the change-region dialog, and the region object reaches
        // every view unchanged.
        RegionNotification event = new RegionNotification(region, 5);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showChangeRegionDialog(region);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void setRegions(ArrayList restaurants, boolean flag) {
        // The region list and the flag are stored together in one ValueNotification.
        ValueNotification event = new ValueNotification(restaurants, flag);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.setRegions(restaurants, flag);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void drawZones(GeoZonesResponse geoZonesResponse) {
        // PayloadAction code 10 carries the whole zones response.
        PayloadAction event = new PayloadAction(10, geoZonesResponse);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.drawZones(geoZonesResponse);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void showProgress() {
        // EventNoArg kind 5 replays as showProgress.
        EventNoArg event = new EventNoArg(5);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.showProgress();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void requestLocationPermission(ResolvableApiException permissionResult) {
        // The ResolvableApiException is forwarded unchanged and queued under PayloadAction code
        // 13.
        PayloadAction event = new PayloadAction(13, permissionResult);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.requestLocationPermission(permissionResult);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void focusOnLocation(double latitude, double longitude) {
        // Any kind other than 0 or 1 replays as focusOnLocation; 2 is the value used here.
        CoordinateCall event = new CoordinateCall(latitude, longitude, 2);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.focusOnLocation(latitude, longitude);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override // addresspicker.AddressPickerView
    public final void bindRestaurant(RestaurantFromServer restaurantFromServer) {
        // PayloadAction code 11 carries the restaurant to bind.
        PayloadAction event = new PayloadAction(11, restaurantFromServer);
        this.viewCommands.beforeApply(event);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            for (AddressPickerView addressPickerView : (Set<AddressPickerView>) set) {
                addressPickerView.bindRestaurant(restaurantFromServer);
            }
            this.viewCommands.afterApply(event);
        }
    }
}
