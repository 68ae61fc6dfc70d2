/*
 * Abstract handler that turns a status code and optional extras from a service client into either
 * a readiness check or a failure result. On cancel it removes itself from the client's handler
 * collection.
 */
package account.service;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ResultHandler {
    public final ServiceClient client;
    public final ServiceClient clientRef;
    public final Bundle extras;
    public Object result;
    public boolean cancelled = false;
    public final int statusCode;

    public ResultHandler(ServiceClient serviceClient, int statusCode, Bundle bundle) {
        this.client = serviceClient;
        this.clientRef = serviceClient;
        // Starts as Boolean.TRUE; clearResult sets it to null under this object's lock.
        this.result = Boolean.TRUE;
        this.statusCode = statusCode;
        this.extras = bundle;
    }

    public final void clearResult() {
        synchronized (this) {
            this.result = null;
        }
    }

    public final void handleResult() {
        PendingIntent pendingIntent;
        ServiceClient serviceClient = this.client;
        int code = this.statusCode;
        // Code 0 counts as success unless isReady says otherwise; then the client is moved to
        // state 1 and a ConnectionResult with code 8 is reported.
        if (code == 0) {
            if (isReady()) {
                return;
            }
            serviceClient.updateState(1, null);
            setFailedResult(new ConnectionResult(8, null));
            return;
        }
        serviceClient.updateState(1, null);
        Bundle bundle = this.extras;
        if (bundle != null) {
            // A nonzero code is passed on unchanged, with the pending intent stored under key
            // "pendingIntent" when extras exist.
            pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
        } else {
            pendingIntent = null;
        }
        setFailedResult(new ConnectionResult(code, pendingIntent));
    }

    public abstract boolean isReady();

    public abstract void setFailedResult(ConnectionResult connectionResult);

    public final void cancel() {
        clearResult();
        synchronized (this.clientRef.handlers) {
            this.clientRef.handlers.remove(this);
        }
    }
}
