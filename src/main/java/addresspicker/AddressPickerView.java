package addresspicker;

import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;

import app.ui.base.EventSource;
import moxy.MvpView;
import model.AddressData;
import permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ListenerMulticaster implements every method here by fanning out to registered views. A method
 * added here needs a matching Notification kind there.
 */
public interface AddressPickerView extends MvpView, EventSource {
    void onDestroy();

    void onError(Throwable error);

    /**
     * Kept apart from onError; the two are recorded with different ErrorAction codes.
     */
    void onFailure(Throwable error);

    void onGeoZonesLoaded(GeoZonesResponse geoZonesResponse);

    void onItemSelected(AddressData addressData);

    void onListLoaded(List list);

    void onMapClicked(double latitude, double longitude);

    void onMapLongPressed(double latitude, double longitude);

    void onMapMoved(double latitude, double longitude);

    void onPause();

    void onPermissionResult(PermissionResult permissionResult);

    void onRegionChanged(Region region);

    void onRegionRemoved(Region region);

    void onRegionSelected(Region region);

    void onRestaurantSelected(RestaurantFromServer restaurantFromServer);

    /**
     * The flag is passed through unchanged to every listener.
     */
    void onRestaurantsLoaded(ArrayList restaurants, boolean flag);

    void onResume();

    void onStart();

    void onStop();

    void showError(String message);

    void showMessage(String message);
}
