/*
 * Receives one-shot status callbacks from the location service and completes a task with the
 * decoded result. The type fixed at construction picks both the interface descriptor and how
 * onTransact decodes the parcel. Every type accepts only transaction code 1. Each call reads its
 * values, then finishes the read, then passes a status and a result to
 * TaskUtil.completeWithStatus.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import binder.StubBase;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusStub extends StubBase {
    public final int type;
    public final TaskCompletionSource callback;

    public LocationStatusStub(int i, TaskCompletionSource callback) {
        // Type 1 gets the location-status descriptor, type 2 the availability-status one, and any
        // other value the settings-callbacks one; the choice sits inline because super must be the
        // first statement.
        super(i == 1
            ? "com.google.android.gms.location.internal.ILocationStatusCallback"
            : (i == 2
                ? "com.google.android.gms.location.internal.ILocationAvailabilityStatusCallback"
                : "com.google.android.gms.location.internal.ISettingsCallbacks"), 2);

        this.type = i;
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(Parcel parcel, int i) {
        switch (this.type) {
            case 0:
                if (i != 1) {
                    return false;
                }
                // Type 0 takes its status from the response's field a and completes with a newly
                // created o_2 rather than data from the parcel.
                com.google.android.gms.location.p_2 response = (com.google.android.gms.location.p_2)
                        MenuItemDeletionAdapter.readParcelable(parcel, com.google.android.gms.location.p_2.CREATOR);
                MenuItemDeletionAdapter.finishRead(parcel);
                TaskUtil.completeWithStatus(response.a, new com.google.android.gms.location.o_2(), this.callback);
                return true;
            case 1:
                if (i != 1) {
                    return false;
                }
                // Status is read before Location because parcel values come back in the order they
                // were written.
                Status status = (Status) MenuItemDeletionAdapter.readParcelable(parcel, Status.CREATOR);
                Location location = (Location) MenuItemDeletionAdapter.readParcelable(parcel, Location.CREATOR);
                MenuItemDeletionAdapter.finishRead(parcel);
                TaskUtil.completeWithStatus(status, location, this.callback);
                return true;
            default:
                if (i != 1) {
                    return false;
                }
                Status status2 = (Status) MenuItemDeletionAdapter.readParcelable(parcel, Status.CREATOR);
                LocationAvailability locationAvailability = (LocationAvailability)
                        MenuItemDeletionAdapter.readParcelable(parcel, LocationAvailability.CREATOR);
                MenuItemDeletionAdapter.finishRead(parcel);
                TaskUtil.completeWithStatus(status2, locationAvailability, this.callback);
                return true;
        }
    }
}
