/*
 * A Lazy that computes its value on the first getValue call and keeps it in the volatile field b,
 * where UninitializedValue.INSTANCE means not yet set. Threads that race may each run the
 * initializer, but the compare-and-set lets only the first value in, and every caller then returns
 * that stored value.
 */
package util.lazy;

import java.io.Serializable;

import kotlin.Lazy;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class UnsafeLazyImpl implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(UnsafeLazyImpl.class, Object.class, "b");
    public volatile Function0 initializer;

    // Holds the value; valueUpdater finds this field by its name "b".
    public volatile Object b = UninitializedValue.INSTANCE;

    @Override
    public boolean isInitialized() {
        return b != UninitializedValue.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object value = this.b;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (value != uninitializedValue) {
            return value;
        }

        Function0 init = this.initializer;
        if (init != null) {
            Object newValue = init.invoke();

            AtomicReferenceFieldUpdater updater = valueUpdater;
            do {
                // On success this thread's value is kept and the initializer is dropped. On
                // failure another thread has already stored a value, so the loop ends and that
                // value is returned.
                if (updater.compareAndSet(this, uninitializedValue, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            } while (updater.get(this) == uninitializedValue);
        }
        return this.b;
    }

    @Override
    public String toString() {
        // Checks isInitialized first, so printing never runs the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
