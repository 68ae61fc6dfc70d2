/*
 * Shared, stateless interpolator instances and numeric helpers for animations. lerp forwards to
 * a_2.c, lerpWithinRange maps a position inside a window onto lerp, and lerpInt steps between
 * integers with rounding.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.mapbox.maps.extension.style.layers.a_2;

import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator STANDARD = new FastOutSlowInInterpolator();
    public static final AnticipateInterpolator ANTICIPATE = new AnticipateInterpolator();
    public static final OvershootInterpolator OVERSHOOT = new OvershootInterpolator();
    public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();

    public static float lerp(float start, float end, float amount) {
        return a_2.c(end, start, amount, start);
    }

    /**
     * Positions outside [left, right] return an end directly, so equal left and right never reach
     * the division; for example, left 2, right 6 and position 4 pass amount 0.5 to lerp.
     */
    public static float lerpWithinRange(float start, float end, float left, float right, float leftOverRight) {
        if (leftOverRight <= left) {
            return start;
        }
        return leftOverRight >= right ? end : lerp(start, end, (leftOverRight - left) / (right - left));
    }

    /**
     * Parameter order is start, fraction, end; for example, 10, 0.25 and 20 give round(2.5) = 3,
     * plus 10, so 13.
     */
    public static int lerpInt(int start, float fraction, int end) {
        return Math.round(fraction * (end - start)) + start;
    }
}
