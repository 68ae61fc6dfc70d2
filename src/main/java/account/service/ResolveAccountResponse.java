/*
 * Immutable parcelable result of resolving an account: a version, an optional binder for an
 * account accessor, a connection result and two flags. Equality compares the connection result and
 * the accessor interfaces obtained from the two binders. writeToParcel stores each field in its
 * own numbered safe-parcel slot inside one length-prefixed object header.
 */
package account.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveAccountResponse extends safeparcel.SafeParcelableBase {
    /**
     * Creator the platform uses to rebuild instances from a parcel; its reader has to agree with
     * the field numbers written in writeToParcel.
     */
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new android.support.v4.media.session.a_2(25);
    public final IBinder accountAccessorBinder;
    public final ConnectionResult connectionResult;
    public final boolean fromCache;
    public final int version;
    public final boolean useDefaultAccount;

    public ResolveAccountResponse(int version, IBinder iBinder, ConnectionResult connectionResult, boolean useDefaultAccount, boolean fromCache) {
        this.version = version;
        this.accountAccessorBinder = iBinder;
        this.connectionResult = connectionResult;
        this.useDefaultAccount = useDefaultAccount;
        this.fromCache = fromCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof ResolveAccountResponse)) {
                    return false;
                }
                ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
                if (!this.connectionResult.equals(resolveAccountResponse.connectionResult)) {
                    return false;
                }
                IBinder iBinder = this.accountAccessorBinder;
                AccountAccessor accessor = null;
                // A missing binder gives a null accessor, so two responses without accessors are
                // compared as null against null.
                if (iBinder == null) {
                    accessor = null;
                } else {
                    int marker = AccountAccessorStub.marker;
                    // queryLocalInterface returns the in-process implementation when the binder
                    // lives in this process; otherwise the binder is wrapped in a proxy for the
                    // accessor interface.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (queryLocalInterface instanceof AccountAccessor) {
                        accessor = (AccountAccessor) queryLocalInterface;
                    } else {
                        accessor = new BinderInterfaceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                }
                IBinder iBinder2 = resolveAccountResponse.accountAccessorBinder;
                AccountAccessor otherAccessor = null;
                if (iBinder2 != null) {
                    int otherMarker = AccountAccessorStub.marker;
                    IInterface otherInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    otherAccessor = otherInterface instanceof AccountAccessor ? (AccountAccessor) otherInterface
                            : new BinderInterfaceProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                }
                return EqualsUtil.areEqual(accessor, otherAccessor);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserves a header and returns its start position so finishObjectHeader can fill in the
        // total length once every field is written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 1 is declared with a 4-byte payload and followed directly by the raw int; fields 4
        // and 5 use the same pattern.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        SafeParcelWriter.writeBinder(parcel, 2, this.accountAccessorBinder);
        SafeParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans are stored as int 1 or 0.
        parcel.writeInt(this.useDefaultAccount ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromCache ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
