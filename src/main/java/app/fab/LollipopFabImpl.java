/*
 * Sets up a FloatingActionButton's background and elevation with platform drawables and animators.
 * setBackground builds a shape drawable, may layer a border drawable beneath it, and wraps the
 * result in a RippleDrawable stored as both rippleDrawable and contentBackground.
 * setElevationAnimations installs a StateListAnimator whose per-state AnimatorSets, from
 * createElevationAnimator, set elevation at once and animate translationZ. getShadowPadding and
 * shouldShowPadding share one rule: pad when the holder view's k is true, or when padding is
 * enabled and the button is smaller than minSize.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

import app.shared.ErrorMapper;
import androidx.core.content.ContextCompat;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class LollipopFabImpl extends FabImpl {
    /**
     * The animator this class last installed. setElevationAnimations rebuilds only while the view
     * still holds this same instance, so an animator set on the view from elsewhere is left in
     * place.
     */
    public StateListAnimator stateListAnimator;

    @Override
    public final float getElevation() {
        return this.fab.getElevation();
    }

    @Override
    public final void getShadowPadding(final Rect rect) {
        // When k is true, the base class computes the padding.
        if (((FloatingActionButton) this.holder.view).k) {
            super.getShadowPadding(rect);
        } else if (this.paddingEnabled && this.fab.getSizeDimension() < super.minSize) {
            // The padding centres the button in a minSize square, e.g. minSize 48 and size 40 give
            // 4 on every side; an odd gap rounds down, so 48 and 47 give 0.
            final int padding = (super.minSize - this.fab.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            // Full-size buttons, or any button with padding disabled, get no padding.
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void onCompatShadowChanged() {
    }

    @Override
    public final void onCompatShadowReset() {
    }

    @Override
    public final void onDrawableStateChanged(final int[] array) {
    }

    @Override
    public final void setBackground(final ColorStateList tintList, final PorterDuff.Mode tintMode, final ColorStateList rippleColor, final int borderWidth) {
        (super.shadowDrawable = createShadowDrawable()).setTintList(tintList);
        if (tintMode != null) {
            super.shadowDrawable.setTintMode(tintMode);
        }
        final MaterialShapeDrawable shadowDrawable = super.shadowDrawable;
        shadowDrawable.attachContext(((View) this.fab).getContext());
        Object contentBackground;
        // A positive borderWidth adds a border layer; zero or negative uses the shape drawable
        // alone and clears borderDrawable.
        if (borderWidth > 0) {
            final Context context = ((View) this.fab).getContext();
            final ShapeAppearanceModel launcher = super.launcher;
            // Throws NullPointerException if launcher is not set yet.
            Objects.requireNonNull(launcher);
            final j3.a_2 borderDrawable = new j3.a_2(launcher);
            final int topOuterColor = ContextCompat.getColor(context, 2131034498);
            final int topInnerColor = ContextCompat.getColor(context, 2131034497);
            final int bottomOuterColor = ContextCompat.getColor(context, 2131034495);
            final int bottomInnerColor = ContextCompat.getColor(context, 2131034496);
            borderDrawable.i = topOuterColor;
            borderDrawable.j = topInnerColor;
            borderDrawable.k = bottomOuterColor;
            borderDrawable.l = bottomInnerColor;
            final float width = (float) borderWidth;
            // The stroke and redraw are updated only when the width changes; the stroke width is
            // 1.3333 times it, e.g. 3 gives about 4.0.
            if (borderDrawable.h != width) {
                borderDrawable.h = width;
                borderDrawable.b.setStrokeWidth(1.3333f * width);
                borderDrawable.n = true;
                borderDrawable.invalidateSelf();
            }
            // A null tintList skips the colour lookup but is still stored on the next line.
            if (tintList != null) {
                borderDrawable.m = tintList.getColorForState(borderDrawable.getState(), borderDrawable.m);
            }
            borderDrawable.p = tintList;
            borderDrawable.n = true;
            borderDrawable.invalidateSelf();
            super.borderDrawable = borderDrawable;
            // LayerDrawable draws layer 0 first, so the shape drawable is painted over the border
            // drawable.
            final Drawable[] layers = {super.borderDrawable, super.shadowDrawable};
            final j3.a_2 borderLayer = (j3.a_2)layers[0];
            Objects.requireNonNull(borderLayer);
            final MaterialShapeDrawable shadowLayer = (MaterialShapeDrawable)layers[1];
            Objects.requireNonNull(shadowLayer);
            contentBackground = new LayerDrawable(layers);
        }
        else {
            super.borderDrawable = null;
            contentBackground = super.shadowDrawable;
        }
        final ColorStateList sanitizedRippleColor = o3.a_2.a(rippleColor);
        // With a null mask, RippleDrawable bounds its ripple by its content drawable, the border
        // layers or the shape drawable.
        final RippleDrawable rippleDrawable = new RippleDrawable(sanitizedRippleColor, (Drawable)contentBackground, (Drawable)null);
        super.rippleDrawable = rippleDrawable;
        super.contentBackground = rippleDrawable;
    }

    @Override
    public final void onStateChanged() {
        this.updatePadding();
    }

    @Override
    public final void setElevationAnimations(final float elevation, final float hoveredFocusedTranslationZ, final float pressedTranslationZ) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // On the first call both sides are normally null, so the animator is built; later calls
        // rebuild it only while the view still holds the stored instance.
        if (((View) this.fab).getStateListAnimator() == this.stateListAnimator) {
            final StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator runs the first entry whose state set matches, so pressed must come
            // before hovered-focused, focused and hovered, and the catch-all empty set must come
            // last.
            final AnimatorSet pressedAnimator = this.createElevationAnimator(elevation, pressedTranslationZ);
            final int[] pressedStates = FabImpl.PRESSED_ENABLED_STATE_SET;
            stateListAnimator.addState(pressedStates, (Animator)pressedAnimator);
            final AnimatorSet hoveredFocusedAnimator = this.createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            final int[] hoveredFocusedStates = FabImpl.HOVERED_FOCUSED_ENABLED_STATE_SET;
            stateListAnimator.addState(hoveredFocusedStates, (Animator)hoveredFocusedAnimator);
            final AnimatorSet focusedAnimator = this.createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            final int[] focusedStates = FabImpl.FOCUSED_ENABLED_STATE_SET;
            stateListAnimator.addState(focusedStates, (Animator)focusedAnimator);
            final AnimatorSet hoveredAnimator = this.createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            final int[] hoveredStates = FabImpl.HOVERED_ENABLED_STATE_SET;
            stateListAnimator.addState(hoveredStates, (Animator)hoveredAnimator);
            // The enabled but idle state sets elevation at once, then plays its translationZ steps
            // one after another.
            final AnimatorSet resetAnimator = new AnimatorSet();
            final ArrayList<Animator> animators = new ArrayList<Animator>();
            animators.add(ObjectAnimator.ofFloat((Object)this.fab, "elevation", new float[] { elevation }).setDuration(0L));
            // On API 24 and below, a 100 ms step first holds translationZ at its current value, so
            // the return to 0 starts 100 ms later than on newer APIs.
            if (sdkInt <= 24) {
                final FloatingActionButton fab = this.fab;
                animators.add(ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, new float[] { ((View)fab).getTranslationZ() }).setDuration(100L));
            }
            animators.add(ObjectAnimator.ofFloat(this.fab, View.TRANSLATION_Z, new float[] { 0.0f }).setDuration(100L));
            resetAnimator.playSequentially((Animator[])animators.toArray(new Animator[0]));
            resetAnimator.setInterpolator(FabImpl.ELEVATION_ANIM_INTERPOLATOR);
            final int[] enabledStates = FabImpl.ENABLED_STATE_SET;
            stateListAnimator.addState(enabledStates, (Animator)resetAnimator);
            // EMPTY_STATE_SET matches any state, including disabled, and drops both elevation and
            // translationZ to 0.
            final AnimatorSet emptyAnimator = this.createElevationAnimator(0.0f, 0.0f);
            final int[] emptyStates = FabImpl.EMPTY_STATE_SET;
            stateListAnimator.addState(emptyStates, (Animator)emptyAnimator);
            this.stateListAnimator = stateListAnimator;
            ((View)this.fab).setStateListAnimator(stateListAnimator);
        }
        // Padding is refreshed only when shouldShowPadding reports that some padding rule applies.
        if (this.shouldShowPadding()) {
            this.updatePadding();
        }
    }

    @Override
    public final void setRippleColor(final ColorStateList color) {
        final Drawable rippleDrawable = this.rippleDrawable;
        // Once setBackground has run, the existing ripple is recoloured in place; otherwise, for
        // example before any background is set, the base class handles it.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable)rippleDrawable).setColor(o3.a_2.a(color));
        }
        else {
            super.setRippleColor(color);
        }
    }

    @Override
    public final boolean shouldShowPadding() {
        // Uses the same conditions as the first two branches of getShadowPadding.
        return ((FloatingActionButton) super.holder.view).k || (this.paddingEnabled && this.fab.getSizeDimension() < super.minSize);
    }

    public final AnimatorSet createElevationAnimator(final float elevation, final float translationZ) {
        final AnimatorSet set = new AnimatorSet();
        // The elevation animator has zero duration, so elevation jumps while translationZ animates
        // over 100 ms in parallel.
        final AnimatorSet.Builder with = set.play(ObjectAnimator.ofFloat((Object)this.fab, "elevation", new float[] { elevation }).setDuration(0L));
        final FloatingActionButton fab = this.fab;
        with.with(ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, new float[] { translationZ }).setDuration(100L));
        set.setInterpolator(FabImpl.ELEVATION_ANIM_INTERPOLATOR);
        return set;
    }

    public final MaterialShapeDrawable createShadowDrawable() {
        final ShapeAppearanceModel launcher = super.launcher;
        // Throws NullPointerException when launcher is unset; the result is cast to
        // MaterialShapeDrawable.
        Objects.requireNonNull(launcher);
        return (MaterialShapeDrawable)new ViewEntryPoint(launcher);
    }

    public LollipopFabImpl(final FloatingActionButton floatingActionButton, final ErrorMapper errorMapper) {
        super(floatingActionButton, errorMapper);
    }
}
