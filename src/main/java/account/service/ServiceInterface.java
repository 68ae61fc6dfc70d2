/*
 * Binder interface that reports a version and hands out a module handle.
 */
package account.service;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    int getVersion();

    wrapper.ModuleInterface getServiceHandle();
}
