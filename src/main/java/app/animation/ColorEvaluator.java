/*
 * TypeEvaluator for animating packed ARGB colour integers. evaluate unboxes both Integer endpoints
 * and defers to interpolateColor, which splits each colour into channels, blends every channel
 * with the fraction through a_2.c, and repacks the result into one int; a null endpoint fails on
 * unboxing.
 */
package app.animation;

import android.animation.TypeEvaluator;

import com.mapbox.maps.extension.style.layers.a_2;

public final class ColorEvaluator implements TypeEvaluator {
    public static Integer interpolateColor(float amt, Integer startInt, Integer endInt) {
        int startColor = startInt;
        float startA = (startColor >> 24 & 255) / 255.0f;
        int endColor = endInt;
        // colour channels are blended in linear space (gamma 2.2)
        float startR = (float) Math.pow((startColor >> 16 & 255) / 255.0f, 2.2d);
        float startG = (float) Math.pow((startColor >> 8 & 255) / 255.0f, 2.2d);
        float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2d);
        float endR = (float) Math.pow((endColor >> 16 & 255) / 255.0f, 2.2d);
        float endG = (float) Math.pow((endColor >> 8 & 255) / 255.0f, 2.2d);
        float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2d);
        // Alpha is blended straight from its 0..1 byte fraction, without the gamma conversion
        // applied to red, green and blue.
        float alphaLerp = a_2.c((endColor >> 24 & 255) / 255.0f, startA, amt, startA);
        float redLerp = a_2.c(endR, startR, amt, startR);
        float greenLerp = a_2.c(endG, startG, amt, startG);
        float blueLerp = a_2.c(endB, startB, amt, startB);
        // 0.4545... is 1/2.2 and undoes the earlier power; for example, a red byte of 128 is
        // 0.502, about 0.220 after ^2.2, and returns to 0.502 × 255, about 128.
        float red = (float) Math.pow(redLerp, 0.45454545454545453d) * 255.0f;
        float green = (float) Math.pow(greenLerp, 0.45454545454545453d) * 255.0f;
        float blue = (float) Math.pow(blueLerp, 0.45454545454545453d) * 255.0f;
        // Each channel is rounded and shifted into its byte: alpha to bits 24-31, red to 16-23,
        // green to 8-15 and blue to 0-7.
        int alpha = Math.round(alphaLerp * 255.0f) << 24;
        int alphaRedGreen = Math.round(red) << 16 | alpha | Math.round(green) << 8;
        return Math.round(blue) | alphaRedGreen;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateColor(fraction, (Integer) startValue, (Integer) endValue);
    }
}
