/*
 * Re-exports two attribute arrays from the androidx.core R class as static fields; the private
 * constructor prevents instances.
 */
package styleable;

/**
 * The attribute arrays of the gradient color resources, as androidx.core declares them.
 */
public final class GradientStyleable {
    public static final int[] gradientColor = androidx.core.R.styleable.GradientColor;

    public static final int[] gradientColorItem = androidx.core.R.styleable.GradientColorItem;

    private GradientStyleable() {
    }
}
