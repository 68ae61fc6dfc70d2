/*
 * Item decoration that draws two horizontal lines in a fixed color with stroke width 5, one at the
 * top and one at the bottom of the first attached child of a RecyclerView.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LineDecoration extends ItemDecoration {
    public final int color;

    public LineDecoration(int color) {
        this.color = color;
    }

    // Draws a line above and below the first child.
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // Only the first attached child is used, which after scrolling need not be adapter
        // position 0. With no children, nothing is drawn.
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            Paint paint = new Paint();
            paint.setColor(this.color);
            paint.setStrokeWidth(5.0f);
            int paddingLeft = recyclerView.getPaddingLeft() + childAt.getPaddingLeft();
            // The top line runs at the list's top padding, from the summed left paddings to the
            // child's width. For example, paddings 16 and 8 with a width of 300 draw from x 24 to
            // x 300.
            canvas.drawLine((float) paddingLeft, (float) recyclerView.getPaddingTop(), (float) childAt.getWidth(), (float) recyclerView.getPaddingTop(), paint);
            int paddingLeft2 = recyclerView.getPaddingLeft() + childAt.getPaddingLeft();
            // The bottom line sits at the child's height below the top padding. For example, a
            // height of 120 and a padding of 10 put it at y 130.
            float height = (float) (childAt.getHeight() + recyclerView.getPaddingTop());
            float width = (float) childAt.getWidth();
            float height2 = (float) (childAt.getHeight() + recyclerView.getPaddingTop());
            canvas.drawLine((float) paddingLeft2, height, width, height2, paint);
        }
    }
}
