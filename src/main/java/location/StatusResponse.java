/*
 * Parcelable holding a single Status that FusedLocationCallbackStub reads from transaction 1. It
 * is written in safe-parcel format with the status as field 1.
 */
package location;

import creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new ParcelableCreator(7);
    public final Status status;

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader closes the object at the position that beginHeader returned, so every field
        // must be written between the two calls.
        int header = SafeParcelWriter.beginHeader(parcel, 20293);
        SafeParcelWriter.writeParcelable(parcel, 1, this.status, i);
        SafeParcelWriter.finishHeader(parcel, header);
    }
}
