/*
 * Receives location-callback binder calls and passes each one as a ListenerEvent to the notifier
 * held by the supplied ListenerHolder. onTransact decodes the parcel that belongs to the
 * transaction code and calls notifyListener. The holder is asked for its notifier on every call,
 * so a notifier swapped in through setListenerHolder is used from the next event on.
 */
package location;

import android.os.Parcel;

import binder.StubBase;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import version.info.ListenerEvent;

public final class LocationCallbackStub extends StubBase implements com.google.android.gms.location.y_2 {
    public static final int VERSION;
    public final ListenerHolder holder;

    static {
        VERSION = 0;
    }

    public LocationCallbackStub(ListenerHolder holder) {
        super("com.google.android.gms.location.ILocationCallback", 2);
        this.holder = holder;
    }

    @Override
    public final boolean onTransact(Parcel parcel, int code) {
        // Codes 1, 2 and 3 are handled and return true; any other code returns false without
        // reading the parcel.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                e();
                return true;
            } else {
                // Each event gets a distinct tag: 14 for a LocationResult, 15 for
                // LocationAvailability, and 16 from e().
                LocationAvailability locationAvailability = (LocationAvailability) MenuItemDeletionAdapter.readParcelable(parcel, LocationAvailability.CREATOR);
                MenuItemDeletionAdapter.finishRead(parcel);
                holder.getListenerHolder().notifyListener(new ListenerEvent(15, locationAvailability));
                return true;
            }
        } else {
            LocationResult locationResult = (LocationResult) MenuItemDeletionAdapter.readParcelable(parcel, LocationResult.CREATOR);
            MenuItemDeletionAdapter.finishRead(parcel);
            holder.getListenerHolder().notifyListener(new ListenerEvent(14, locationResult));
            return true;
        }
    }

    @Override
    public final void e() {
        holder.getListenerHolder().notifyListener(new ListenerEvent(16, this));
    }
}
