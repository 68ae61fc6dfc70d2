/*
 * Client-side binder proxy for a remote service broker: getService packs a callbacks binder and a
 * service request into a parcel, sends them in one blocking transaction and rethrows any remote
 * failure unchecked.
 */
package account.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void getService(ServiceCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(callbacks);
                // A 1 before the request marks it as present, following the usual binder
                // convention for a non-null parcelable argument.
                obtain.writeInt(1);
                android.support.v4.media.session.a_2.a(request, obtain, 0);
                // Flags 0 make this a synchronous call that waits for the reply parcel.
                this.binder.transact(46, obtain, obtain2, 0);
                // Throws any exception the remote side wrote into the reply, before the finally
                // block recycles both parcels.
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
