/*
 * Receives location-listener binder calls and passes them to the notifier of the supplied
 * ListenerHolder. Code 1 carries a Location, which is wrapped in a MenuItemUpdateAdapter. Code 2
 * carries no data and goes through g(). Other codes return false.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import binder.StubBase;

import version.info.ListenerEvent;

public final class LocationListenerStub extends StubBase implements com.google.android.gms.location.A_2 {
    public static final int VERSION;
    public final ListenerHolder holder;

    static {
        VERSION = 0;
    }

    public LocationListenerStub(ListenerHolder holder) {
        super("com.google.android.gms.location.ILocationListener", 2);
        this.holder = holder;
    }

    @Override
    public final boolean onTransact(Parcel parcel, int i) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            g();
            return true;
        }
        Location location = (Location) MenuItemDeletionAdapter.readParcelable(parcel, Location.CREATOR);
        MenuItemDeletionAdapter.finishRead(parcel);
        holder.getListenerHolder().notifyListener(new MenuItemUpdateAdapter(location));
        return true;
    }

    @Override
    public final void g() {
        // Can also be reached from FusedLocationCallbackStub.onComplete, which calls g() on a
        // target of type A_2.
        holder.getListenerHolder().notifyListener(new ListenerEvent(17, this));
    }
}
