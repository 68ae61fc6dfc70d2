package location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import tasks.TaskResultSource;
import utils.ListUtils;

/**
 * One-shot callback: it takes the first result and then unregisters itself.
 */
public final class LocationCallbackAdapter extends LocationCallback {
    public final TaskResultSource callback;
    public final LocationServiceClient client;

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // The task is completed before removal, so a failed removal does not block the result.
        this.callback.setResult(locationResult.getLastLocation());
        try {
            // The key must match the one used at registration, this object plus
            // "GetCurrentLocation".
            this.client.removeLocationUpdates(ListUtils.createKey(this, "GetCurrentLocation"), false, new TaskResultSource());
        } catch (RemoteException e) {
            // Errors while unregistering are ignored.
        }
    }

    public LocationCallbackAdapter(LocationServiceClient client, TaskResultSource callback) {
        this.callback = callback;
        this.client = client;
    }
}
