/*
 * Declares the calls the address-picking screen accepts: error reports, map zones and markers,
 * camera moves, region and restaurant binding, dialogs and navigation. ListenerMulticaster
 * implements it to queue each call and forward it to every attached view. CoordinateCall and
 * EventNoArg replay the coordinate calls and the argument-free calls later.
 */
package addresspicker;

import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker;

import app.ui.base.EventSource;
import moxy.MvpView;
import address.AddressData;
import com.google.android.gms.common.api.ResolvableApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * MvpView adds no methods, so the showProgress and hideProgress calls that ListenerMulticaster
 * forwards reach this contract through EventSource.
 */
public interface AddressPickerView extends MvpView, EventSource {
    void showToastError();

    void onRestaurantError(Throwable e);

    void onLoadError(Throwable throwable);

    void drawZones(GeoZonesResponse response);

    void showAddress(AddressData address);

    void showMarkers(List<RestaurantMarker> markers);

    void showCurrentLocation(double latitude, double longitude);

    void focusOnLocation(double latitude, double longitude);

    void setCameraPosition(double latitude, double longitude);

    void showErrorDialog();

    void requestLocationPermission(ResolvableApiException e);

    void showOutsideRegionDialog(Region region);

    void showChangeRegionDialog(Region region);

    void bindRegion(Region region);

    void bindRestaurant(RestaurantFromServer restaurant);

    /**
     * isMultipleRegions is passed to views untouched, and ListenerMulticaster stores it with the
     * list in one ValueNotification.
     */
    void setRegions(ArrayList<Region> regions, boolean isMultipleRegions);

    void navigateToMenu();

    void onMapLoaded();

    void hideRestaurantCard();

    void showNotFoundDialog(String region);

    void showUnavailableDialog(String region);
}
