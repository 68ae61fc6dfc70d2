/*
 * Client-side binder proxy that asks a remote service to create module objects. Each method writes
 * the interface token, a wrapper binder, the module name and further arguments into a parcel in a
 * fixed order. It sends the parcel with a method-specific transaction code and turns the returned
 * strong binder into an IObjectWrapper. createModule and createModuleForVersion write identical
 * parcels and differ only in code, 2 versus 4.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import B2.ProxyBase;

import D2.ObjectWrapperHelper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper.Stub;

public final class ProxyV1 extends ProxyBase {

  public ProxyV1(IBinder iBinder, String className, int op) {
    super(iBinder, className, op);
  }

  public final IObjectWrapper createModule(Stub wrapper, String name, int version)
      throws RemoteException {
    // The order of the writes must match the order in which the receiving side reads them;
    // reordering them would misparse the call.
    Parcel p = obtainAndWriteInterfaceToken();
    ObjectWrapperHelper.writeStrongInterface(p, wrapper);
    p.writeString(name);
    p.writeInt(version);
    Parcel r = transactAndReadException(p, 2);
    // The binder is read before recycle(), since the reply parcel must not be touched once it is
    // returned to the pool.
    IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
    r.recycle();
    return result;
  }

  public final IObjectWrapper createModuleForVersion(
      Stub wrapper, String name, int version) throws RemoteException {
    Parcel p = obtainAndWriteInterfaceToken();
    ObjectWrapperHelper.writeStrongInterface(p, wrapper);
    p.writeString(name);
    p.writeInt(version);
    Parcel r = transactAndReadException(p, 4);
    IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
    r.recycle();
    return result;
  }

  public final IObjectWrapper createModuleWithCallback(
      Stub wrapper, String name, int version, Stub callback)
      throws RemoteException {
    Parcel p = obtainAndWriteInterfaceToken();
    ObjectWrapperHelper.writeStrongInterface(p, wrapper);
    p.writeString(name);
    p.writeInt(version);
    // Same layout as createModule plus a trailing callback binder, sent with code 8.
    ObjectWrapperHelper.writeStrongInterface(p, callback);
    Parcel r = transactAndReadException(p, 8);
    IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
    r.recycle();
    return result;
  }

  public final IObjectWrapper createModuleTimed(
      Stub wrapper, String name, boolean retry, long wait)
      throws RemoteException {
    Parcel p = obtainAndWriteInterfaceToken();
    ObjectWrapperHelper.writeStrongInterface(p, wrapper);
    p.writeString(name);
    // The boolean is sent as an int, 1 for true and 0 for false, followed by the long wait value,
    // with code 7.
    p.writeInt(retry ? 1 : 0);
    p.writeLong(wait);
    Parcel r = transactAndReadException(p, 7);
    IObjectWrapper result = Stub.asInterface(r.readStrongBinder());
    r.recycle();
    return result;
  }
}
