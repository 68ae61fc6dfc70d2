/*
 * A Lazy whose value field is final and set to null. It therefore always reports itself
 * initialized, getValue returns null and toString returns "null".
 */
package util.lazy;

import java.io.Serializable;

import kotlin.Lazy;

public final class InitializedLazy implements Lazy, Serializable {
    public final Object value = null;

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
