/*
 * Binder stub that completes a task when the service reports a Status. Transaction 1 carries only
 * the Status, and the result passed with it is the Boolean fixed at construction.
 * LocationManagerProxy.requestLocationUpdates sends one as its callback binder.
 */
package location;

import android.os.Parcel;

import binder.ParcelHelper;
import binder.StubBase;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends StubBase {
    public final Object result;
    public final TaskCompletionSource callback;

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Other codes return false, and the reply parcel is never written.
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
        ParcelHelper.finishRead(parcel);
        TaskUtil.completeWithStatus(status, this.result, this.callback);
        return true;
    }

    public StatusResultCallback(Boolean bool, TaskCompletionSource callback) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.result = bool;
        this.callback = callback;
    }
}
