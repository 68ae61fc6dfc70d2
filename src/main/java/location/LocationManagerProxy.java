/*
 * Marshals calls to the location manager service. Each method takes a fresh parcel from
 * obtainData, writes its arguments in a fixed order and sends them through transact under its own
 * transaction code.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;

import binder.ProxyBase;

import com.google.android.gms.location.LocationRequest;

/**
 * Client proxy for the internal Location Manager service.
 * Handles direct communications with the underlying location service binder.
 */
public final class LocationManagerProxy extends ProxyBase {

    public LocationManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
    }

    public final void flushLocations(CheckoutNavigation checkoutNavigation) {
        Parcel data = obtainData();
        MenuItemDeletionAdapter.writeParcelable(data, checkoutNavigation);
        transact(data, 59);
    }

    public final void requestLocationUpdates(LocationReceiver receiver, LocationRequest locationRequest, StatusResultCallback internalCallback) {
        Parcel data = obtainData();
        // Parcel values are read back in the order written, so receiver, request and callback
        // binder must stay in this sequence.
        MenuItemDeletionAdapter.writeParcelable(data, receiver);
        MenuItemDeletionAdapter.writeParcelable(data, locationRequest);
        // Sent as a live binder so the service can report the outcome back through
        // StatusResultCallback.
        data.writeStrongBinder(internalCallback);
        transact(data, 88);
    }
}
