package location;

import listener.ListenerNotifier;

/**
 * Gives the location callback stubs access to the notifier of their listener.
 */
public interface ListenerHolder {
    /**
     * Stubs call this on every transaction, so it must not return null while they are registered.
     */
    ListenerNotifier getListenerHolder();
    void release();
    void setListenerHolder(ListenerNotifier holder);
}
