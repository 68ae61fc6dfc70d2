/*
 * A single shared instance whose toString gives the same text as Kotlin's Unit.
 */
package util.lazy;

public final class VoidValue {

    public static final VoidValue INSTANCE = new VoidValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
