package location;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Gives the location callback stubs access to the notifier of their listener.
 */
public interface ListenerHolder {
    /**
     * Stubs call this on every transaction, so it must not return null while they are registered.
     */
    ListenerHolder getListenerHolder();
    void release();
    void setListenerHolder(ListenerHolder holder);
}
