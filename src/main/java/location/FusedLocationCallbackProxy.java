/*
 * Client-side binder proxy for the fused-location callback interface, built entirely by ProxyBase.
 */
package location;

import android.os.IBinder;

import binder.ProxyBase;

public final class FusedLocationCallbackProxy extends ProxyBase implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder remote, String descriptor, int i) {
        super(remote, descriptor, i);
    }
}
