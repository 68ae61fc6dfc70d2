/*
 * Four independent static helpers with no shared state. H passes an error to RxJava's
 * throwIfFatal. K handles an Rx source that is a Supplier by reading its value at once and mapping
 * it to a single for the observer. k turns a dp count into float pixels, and r reads a colour
 * state list from a styled attribute array.
 */
package O3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

import dimens.DimensionUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers merged into one class: Rx error and subscribe shortcuts, dp to pixels and colour
 * attributes.
 */
public final class v0_2 {

    /**
     * Rethrows the errors that must not be swallowed (VirtualMachineError, ThreadDeath,
     * LinkageError); any other error returns.
     */
    public static void H(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /**
     * For a source that already holds its value (a Supplier), maps that value to a single and
     * subscribes the observer to it, or completes the observer when there is no value, and
     * returns true. Any other source returns false and must be subscribed by the caller.
     */
    public static boolean K(Object source, Function1 mapper, Observer observer) {
        // Only a Supplier can be read on the spot; false tells the caller to take its usual
        // subscribe path.
        if (!(source instanceof Supplier)) {
            return false;
        }
        SingleSource single = null;
        try {
            Object item = ((Supplier) source).get();
            // A null item counts as an empty source: single stays null and the observer is
            // completed below.
            if (item != null) {
                single = Objects.requireNonNull((SingleSource) mapper.invoke(item), "The mapper returned a null SingleSource");
            }
        } catch (Throwable ex) {
            // Fatal errors leave K here. Any other failure from get or the mapper reaches the
            // observer as onError, and true is still returned because the source was handled.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (single == null) {
            EmptyDisposable.complete(observer);
        } else {
            single.subscribe(SingleToObservable.create(observer));
        }
        return true;
    }

    /**
     * The conversion is DimensionUtils.toPxF's; the dp value is passed through unchanged.
     */
    public static float k(int dp) {
        return DimensionUtils.INSTANCE.toPxF(dp);
    }

    /**
     * The colour state list at index, which may name a colour resource or hold a plain colour.
     */
    public static ColorStateList r(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
