/*
 * Ripple color helpers. One replaces a null ColorStateList with a transparent color and logs a
 * warning on older API levels, and the other checks whether a state array holds an enabled state
 * together with an interactive one.
 */
package ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils {
    public static final int[] STATE_ENABLED_PRESSED = {16842910, 16842919};
    public static final String TAG = RippleUtils.class.getSimpleName();

    public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // Warns only on API 27 and lower, when the default color is fully transparent but the
            // color for the enabled-pressed pair is not.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(0);
    }

    public static boolean hasPressedOrFocusedState(int[] states) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : states) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                interactive = true;
            }
        }
        // Both kinds must appear: {16842910, 16842919} gives true, while {16842919} alone gives
        // false.
        if (enabled && interactive) {
            return true;
        }
        return false;
    }
}
