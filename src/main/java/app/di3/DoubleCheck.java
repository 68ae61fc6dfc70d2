package app.di3;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result returned from a delegate
 * Provider using a thread-safe double check lock.
 */
public final class DoubleCheck implements Provider, Lazy {

    public volatile Provider delegate;
    public volatile Object instance;

    /**
     * Sentinel for "nothing cached yet". It is a fresh object, so no value from the delegate, null
     * included, can equal it.
     */
    public static final Object UNINITIALIZED = new Object();

    public DoubleCheck() {
    }

    public DoubleCheck(Provider delegate) {
        this.instance = UNINITIALIZED;
        this.delegate = delegate;
    }

    /** Returns the given provider if it already is a {@link DoubleCheck}, otherwise wraps it in one. */
    public static Provider wrap(Provider delegate) {
        // Wrapping an existing DoubleCheck again would only add a second lock and cache.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.delegate = delegate;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        // Fast path: once a value is cached, get() costs one volatile read and takes no lock.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // while this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get(); // might throw, retry later
                    // A recursive call may already have stored a different value
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The value is cached, so the delegate is no longer needed
                    delegate = null;
                }
            }
        }
        return result;
    }
}
