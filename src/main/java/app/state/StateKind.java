/*
 * A small int-backed kind with five shared constants and equality by value.
 */
package app.state;

import java.util.Arrays;

public final class StateKind {
    public static final StateKind FIRST = new StateKind(0);
    public static final StateKind SECOND = new StateKind(1);
    public static final StateKind THIRD = new StateKind(2);
    public static final StateKind FOURTH = new StateKind(3);
    public static final StateKind FIFTH = new StateKind(4);

    public final int value;

    public StateKind(int i) {
        this.value = i;
    }

    /**
     * Compares only the value, so new StateKind(2) equals THIRD even though it is a different
     * instance.
     */
    @Override
    public final boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (object == null || StateKind.class != object.getClass()) {
            return false;
        }
        if (this.value != ((StateKind) object).value) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one element gives 31 + value, for example 33 for THIRD, which stays
        // consistent with equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value)});
    }
}
