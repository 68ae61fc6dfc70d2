/*
 * Image view that recolors its drawable with one of two colors by pressed state; both colors are
 * read once from XML attributes, applied as normal at construction, and reapplied each time the
 * drawable state refreshes.
 */
package com.telvavik.deliveryguru.ui.widget.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import res.Styleable;

public class StyledImageView extends AppCompatImageView {
    public final int normalColor;
    public final int pressedColor;

    public StyledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.STYLED_VIEW);
        // Attribute index 0 is the normal color and 1 the pressed color, each falling back to a
        // fixed app color resource when unset.
        this.normalColor = a.getColor(0, getResources().getColor(2131034196));
        this.pressedColor = a.getColor(1, getResources().getColor(2131034198));
        a.recycle();
        getDrawable().setColorFilter(this.normalColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        if (isPressed()) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with the filter
            // color.
            getDrawable().setColorFilter(this.pressedColor, PorterDuff.Mode.SRC_IN);
        } else {
            getDrawable().setColorFilter(this.normalColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
