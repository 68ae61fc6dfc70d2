/*
 * Turns one location callback into a task result. The first LocationResult completes the stored
 * task with its last location, and then the adapter asks the client to unregister it.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.ListenerHolders;

public final class LocationCallbackAdapter extends LocationCallback {
    public final TaskCompletionSource callback;
    public final LocationServiceClient client;

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // The result is set before unregistering, so the caller gets the location even if removal
        // fails.
        this.callback.setResult(locationResult.getLastLocation());
        try {
            // The key pairs this adapter with the "GetCurrentLocation" tag; the fresh
            // TaskCompletionSource passed here is never read afterwards.
            this.client.removeLocationUpdates(ListenerHolders.createKey(this, "GetCurrentLocation"), false, new TaskCompletionSource());
        } catch (RemoteException e) {
            // Errors while unregistering are ignored.
        }
    }

    public LocationCallbackAdapter(LocationServiceClient client, TaskCompletionSource callback) {
        this.callback = callback;
        this.client = client;
    }
}
