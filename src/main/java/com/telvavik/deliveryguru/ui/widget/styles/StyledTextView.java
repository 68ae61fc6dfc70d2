/*
 * Text view with an optional left icon whose tint and text color switch between normal and pressed
 * pairs as a touch starts and ends. The constructor reads all four colors and the icon from XML
 * attributes, installs the icon and applies the normal pair. onTouchEvent then swaps pairs through
 * tintCompoundDrawables and setTextColor.
 */
package com.telvavik.deliveryguru.ui.widget.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import res.Styleable;

import androidx.appcompat.widget.ResourceManagerInternal;

public class StyledTextView extends AppCompatTextView {
    public final int normalTextColor;
    public final int normalTint;
    public final int pressedTextColor;
    public final int pressedTint;

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ResourceManagerInternal drawableCache = ResourceManagerInternal.get();
        Context ctx = getContext();

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.STYLED_VIEW);

        // Attribute indices 0 and 1 hold the icon tints and 3 and 4 the text colors, each with a
        // fixed app color as fallback.
        this.normalTint = a.getColor(0, getResources().getColor(2131034173));
        this.pressedTint = a.getColor(1, getResources().getColor(2131034174));

        this.normalTextColor = a.getColor(3, getResources().getColor(2131034177));
        this.pressedTextColor = a.getColor(4, getResources().getColor(2131034176));

        // An absent icon attribute gives 0, which leaves no left drawable; the id is read before
        // recycle because the array must not be used afterwards.
        int iconRes = a.getResourceId(2, 0);
        a.recycle();

        Drawable drawable = null;
        if (iconRes != 0) {
            drawable = drawableCache.getDrawable(ctx, iconRes);
        }
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tintCompoundDrawables(this.normalTint);
        setTextColor(this.normalTextColor);
    }

    public final void tintCompoundDrawables(int tint) {
        // getCompoundDrawables returns the left, top, right and bottom slots; empty slots are null
        // and skipped.
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                d.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; other actions such as moves
        // leave the colors as they are.
        if (action == 0) {
            // Pressed state
            tintCompoundDrawables(this.pressedTint);
            setTextColor(this.pressedTextColor);
        } else if (action == 1 || action == 3) {
            // Up / cancel: back to normal state
            tintCompoundDrawables(this.normalTint);
            setTextColor(this.normalTextColor);
        }
        super.onTouchEvent(event);
        // Returning true whatever super returns keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
