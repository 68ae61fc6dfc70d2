/*
 * Binder proxy for ModuleInterface that adds nothing of its own, passing binder, descriptor and
 * code to ProxyBase.
 */
package app.binder.proxy;

import android.os.IBinder;

import binder.ProxyBase;

public final class ServiceProxy extends ProxyBase implements ModuleInterface {
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
