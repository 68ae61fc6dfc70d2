package location;

/**
 * Gives the location callback stubs access to the notifier of their listener.
 */
public interface ListenerHolder {
    /**
     * Stubs call this on every transaction, so it must not return null while they are registered.
     */
    com.google.android.gms.common.api.internal.ListenerHolder getListenerHolder();
    void release();
    void setListenerHolder(com.google.android.gms.common.api.internal.ListenerHolder holder);
}
