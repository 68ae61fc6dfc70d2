/*
 * Glide target that turns the placeholder shown when a load starts into a Bitmap, and also
 * receives the finished Bitmap, handing each to the same callback. The callback can therefore fire
 * twice per load, first with the placeholder and then with the result. Clearing the load reports
 * nothing.
 */
package addresspicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget {
    public final Function1 callback;

    public BitmapTarget(Function1 callback) {
        this.callback = callback;
    }

    @Override // target.BaseBitmapTarget
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override // target.BaseBitmapTarget
    public final void onLoadStarted(Drawable drawable) {
        // A load with no placeholder passes null here, and then the callback is not called until
        // the resource arrives.
        if (drawable != null) {
            Bitmap bitmap;
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() == null) {
                    throw new IllegalArgumentException("bitmap is null");
                }
                // A bitmap already at the drawable's intrinsic size is handed over as is;
                // otherwise a filtered copy is made, so a 96x96 bitmap in a drawable reporting
                // 48x48 becomes a new 48x48 bitmap.
                if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                }
            } else {
                Rect bounds = drawable.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                // Drawing at 0,0 with the intrinsic size fills the new bitmap exactly, and the
                // saved bounds are restored afterwards so the drawable keeps its placement
                // wherever else it is shown.
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(new Canvas(bitmap));
                drawable.setBounds(left, top, right, bottom);
            }
            this.callback.invoke(bitmap);
        }
    }

    @Override // target.BaseBitmapTarget
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.callback.invoke(bitmap);
    }
}
