/*
 * Receives fused-location provider callbacks over binder and routes them by type. onTransact turns
 * transaction 1 into a StatusResponse for onStatusResult, which completes callback. Transaction 2
 * carries no data and goes to onComplete, which forwards to the target stub. Any other code
 * returns false. The constructors set type, target and callback, which both handlers read.
 */
package location;

import android.os.Parcel;

import binder.StubBase;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FusedLocationCallbackStub extends StubBase implements FusedLocationCallback {
    // 0: target is a location callback, 1: target is the result, otherwise a location listener
    public int type;
    public TaskCompletionSource callback;
    public Object target;

    private void reset() {
    }

    @Override
    public final void onStatusResult(StatusResponse response) {
        switch (this.type) {
            case 0:
                // Type 0 and every type other than 1 complete the task with a null result; only
                // type 1 passes target, the Boolean from the two-argument constructor.
                TaskUtil.completeWithStatus(response.status, null, this.callback);
                break;
            case 1:
                TaskUtil.completeWithStatus(response.status, this.target, this.callback);
                break;
            default:
                TaskUtil.completeWithStatus(response.status, null, this.callback);
                break;
        }
    }

    @Override
    public final boolean onTransact(Parcel parcel, int i) {
        // The parcel is read fully and closed with finishRead before onStatusResult runs.
        if (i == 1) {
            StatusResponse statusResponse = (StatusResponse) MenuItemDeletionAdapter.readParcelable(parcel, StatusResponse.CREATOR);
            MenuItemDeletionAdapter.finishRead(parcel);
            onStatusResult(statusResponse);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            onComplete();
            return true;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.type) {
            // The cast needs a target implementing y_2, as LocationCallbackStub does, where e()
            // notifies that stub's listener holder; any other target throws ClassCastException.
            case 0:
                ((com.google.android.gms.location.y_2) this.target).e();
                return;
            case 1:
                return;
            default:
                ((com.google.android.gms.location.A_2) this.target).g();
                return;
        }
    }

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }

    public FusedLocationCallbackStub(Boolean bool, TaskCompletionSource callback) {
        this();
        this.type = 1;
        this.target = bool;
        this.callback = callback;
    }

    public FusedLocationCallbackStub(TaskCompletionSource callback, StubBase proxy, int i) {
        this();
        this.type = i;
        this.callback = callback;
        this.target = proxy;
    }
}
