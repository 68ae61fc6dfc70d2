/*
 * Second binder proxy on ProxyBase with two module-creation calls. Each sends the wrapper, name,
 * version and a second binder, then converts the returned binder to an IObjectWrapper.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import B2.ProxyBase;

import D2.ObjectWrapperHelper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper.Stub;

public final class ProxyV2 extends ProxyBase {

    public ProxyV2(IBinder iBinder, String classLoaderName, int returnTransaction) {
        super(iBinder, classLoaderName, returnTransaction);
    }

    public final IObjectWrapper createModuleV2(Stub wrapper, String name, int version, Stub files) throws RemoteException {
        Parcel p = obtainAndWriteInterfaceToken();
        ObjectWrapperHelper.writeStrongInterface(p, wrapper);
        p.writeString(name);
        p.writeInt(version);
        ObjectWrapperHelper.writeStrongInterface(p, files);
        // Transaction code 2 matches ProxyV1.createModule, yet this parcel carries an extra binder
        // after the version, so calls on the two classes are not interchangeable.
        Parcel r = transactAndReadException(p, 2);
        IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
        r.recycle();
        return result;
    }

    public final IObjectWrapper createModuleWithCallbackV2(Stub wrapper, String name, int version, Stub callback) throws RemoteException {
        Parcel p = obtainAndWriteInterfaceToken();
        ObjectWrapperHelper.writeStrongInterface(p, wrapper);
        p.writeString(name);
        p.writeInt(version);
        ObjectWrapperHelper.writeStrongInterface(p, callback);
        // Writes the same layout as createModuleV2; only transaction code 3 tells the two calls
        // apart.
        Parcel r = transactAndReadException(p, 3);
        IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
        r.recycle();
        return result;
    }
}
