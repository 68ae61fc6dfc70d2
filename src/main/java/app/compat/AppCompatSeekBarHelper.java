/*
 * Reads seek bar styling into a secondary drawable kept in the field named thumb, tints it, and
 * draws it as evenly spaced marks along the bar. loadFromAttributes must run first: it installs
 * the main thumb, swaps in the secondary drawable, reads the tint list and mode, and calls
 * applyTint. applyTint only acts once a tint list or mode has been seen. drawTickMarks is then
 * called from the seek bar's drawing code with the canvas.
 */
package app.compat;

import app.analytics.AnalyticsTracker;
import androidx.core.graphics.drawable.DrawableCompat;
import app.res.Styleables;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class AppCompatSeekBarHelper extends ProgressTintHelper {
   public final SeekBar seekBar;
   public Drawable thumb;
   public ColorStateList tintList = null;
   public PorterDuff.Mode tintMode = null;
   public boolean hasTintList = false;
   public boolean hasTintMode = false;

   public AppCompatSeekBarHelper(SeekBar seekBar) {
      super(seekBar);
      this.seekBar = seekBar;
   }

   @Override
   public final void loadFromAttributes(AttributeSet attributes, int defStyleAttr) {
      // The defStyleAttr argument is ignored; a fixed style attribute is passed both here and to
      // obtain below.
      super.loadFromAttributes(attributes, 2130904211);
      SeekBar seekBar = this.seekBar;
      Context context = seekBar.getContext();
      int[] styleable = Styleables.SEEK_BAR;
      AnalyticsTracker tracker = AnalyticsTracker.obtain(context, attributes, styleable, 2130904211, 0);
      ViewCompat.saveAttributeData(seekBar, seekBar.getContext(), styleable, attributes, (TypedArray)tracker.array, 2130904211);
      Drawable thumbDrawable = tracker.resolveDrawable(0);
      if(thumbDrawable != null) {
         seekBar.setThumb(thumbDrawable);
      }

      Drawable tickMark = tracker.getDrawable(1);
      // Clear the old drawable's callback so it can no longer invalidate the seek bar after being
      // replaced.
      Drawable previous = this.thumb;
      if(previous != null) {
         previous.setCallback(null);
      }

      this.thumb = tickMark;
      if(tickMark != null) {
         tickMark.setCallback(seekBar);
         DrawableCompat.setLayoutDirection(tickMark, seekBar.getLayoutDirection());
         // Copy the seek bar's current drawable state so a stateful drawable looks right straight
         // away.
         if(tickMark.isStateful()) {
            tickMark.setState(seekBar.getDrawableState());
         }

         this.applyTint();
      }

      seekBar.invalidate();
      TypedArray array = (TypedArray)tracker.array;
      if(array.hasValue(3)) {
         // If the stored value cannot be mapped, the tint mode already held is passed in as the
         // fallback.
         this.tintMode = TintModes.fromInt(array.getInt(3, -1), this.tintMode);
         this.hasTintMode = true;
      }

      if(array.hasValue(2)) {
         this.tintList = tracker.getColorStateList(2);
         this.hasTintList = true;
      }

      // The typed array must not be read after it is recycled, so every attribute read happens
      // above.
      tracker.recycle();
      // Called again because the earlier call ran before the tint list and mode had been loaded.
      this.applyTint();
   }

   public final void applyTint() {
      Drawable current = this.thumb;
      if(current != null && (this.hasTintList || this.hasTintMode)) {
         // mutate() stops the tint from reaching other drawables that share the same constant
         // state.
         this.thumb = current.mutate();
         Drawable drawable;
         if(this.hasTintList) {
            drawable = this.thumb;
            DrawableCompat.setTintList(drawable, this.tintList);
         }

         if(this.hasTintMode) {
            drawable = this.thumb;
            DrawableCompat.setTintMode(drawable, this.tintMode);
         }

         if(this.thumb.isStateful()) {
            this.thumb.setState(this.seekBar.getDrawableState());
         }
      }

   }

   public final void drawTickMarks(Canvas canvas) {
      Drawable drawable = this.thumb;
      if(drawable != null) {
         SeekBar seekBar = this.seekBar;
         int max = seekBar.getMax();
         // With a max of 0 or 1 no marks are drawn.
         if(max > 1) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int halfWidth;
            int halfHeight;
            // A negative intrinsic size means the drawable has none, so a half size of 1 is used;
            // a width of 10 gives bounds from -5 to 5.
            if(width >= 0) {
               halfWidth = width / 2;
            } else {
               halfWidth = 1;
            }

            if(height >= 0) {
               halfHeight = height / 2;
            } else {
               halfHeight = 1;
            }

            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            // Usable track width divided by max; a width of 220 with 10 padding on each side and
            // max 4 gives 50 px.
            float spacing = (float)(seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float)max;
            int saveCount = canvas.save();
            canvas.translate((float)seekBar.getPaddingLeft(), (float)(seekBar.getHeight() / 2));
            int index = 0;

            // Draws max + 1 marks, at index 0 through max; with max 4 and spacing 50 that is five
            // marks at 0, 50, 100, 150 and 200, then the canvas is restored.
            while(true) {
               drawable.draw(canvas);
               if(index == max) {
                  canvas.restoreToCount(saveCount);
                  break;
               }

               canvas.translate(spacing, 0.0F);
               ++index;
            }
         }
      }

   }
}
