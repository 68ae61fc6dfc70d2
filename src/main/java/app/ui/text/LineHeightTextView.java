/*
 * Text view that, when a text appearance is applied, reads a line height from that appearance and
 * sets it if a theme flag allows. The value is looked up at two positions in order, following
 * theme attribute references. The line height is left unchanged when neither position yields a
 * size.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import attrs.AttributeIds;
import kotlin.ResultKt;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * attrs are indices into typedArray, tried in order until one yields a non-negative pixel
     * size, and -1 means none did; if index 1 gives 24 px, index 2 is never read.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... attrs) {
        int dimension = -1;
        for (int i = 0; i < attrs.length && dimension < 0; i++) {
            int attr = attrs[i];
            TypedValue typedValue = new TypedValue();
            // type 2 is a theme attribute reference, resolved against the theme
            if (!typedArray.getValue(attr, typedValue) || typedValue.type != 2) {
                dimension = typedArray.getDimensionPixelSize(attr, -1);
            } else {
                // typedValue.data holds the referenced attribute id, which is resolved against the
                // theme as the single entry at index 0.
                TypedArray themeValues = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimension = themeValues.getDimensionPixelSize(0, -1);
                themeValues.recycle();
            }
        }
        return dimension;
    }

    @Override // android.widget.TextView
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // A boolean theme attribute, which defaults to true when absent, gates the whole override.
        if (ResultKt.resolveBoolean(context, 2130904369, true)) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, AttributeIds.textAppearance);
            int resolveDimension = resolveDimension(getContext(), typedArray, 1, 2);
            typedArray.recycle();
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
