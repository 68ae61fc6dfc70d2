/*
 * Selectable pill-shaped label whose background and text colors depend on the enabled and selected
 * flags. Tapping calls setSelected, which notifies the listener and then redraws through
 * updateAppearance, as setEnabled also does. Most color setters only store a value, which shows on
 * the next updateAppearance. All colors start at 0 until set.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ToggleView extends FrameLayout {
   public boolean selected;
   public int textColor;
   public int backgroundColor;
   public int selectedTextColor;
   public int selectedBackgroundColor;
   public int disabledTextColor;
   public int disabledBackgroundColor;
   public int cornerRadius;
   public TextView label;
   public ToggleListener changeListener;

   public ToggleView(Context context) {
      super(context);
      // The label fills the rounded background; a tap flips the selection.
      float density = context.getResources().getDisplayMetrics().density;
      // A 16 dp radius; at a density of 2.0 this is 32 px.
      this.cornerRadius = (int)(16 * density);
      this.label = new TextView(context);
      this.label.setPadding((int)(16 * density), (int)(8 * density), (int)(16 * density), (int)(8 * density));
      this.addView(this.label);
      // Taps go through setSelected, so the listener fires and the appearance updates exactly as
      // with a call from code.
      this.setOnClickListener(view -> this.setSelected(!this.selected));
   }

   public final void setChangeListener(ToggleListener listener) {
      this.changeListener = listener;
   }

   @Override
   public final void setSelected(boolean selected) {
      // The listener, if any, is
      // notified before the appearance is redrawn.
      this.selected = selected;
      ToggleListener listener = this.changeListener;
      if(listener != null) {
         // The listener is called on every setSelected, even when the value does not change.
         listener.onTagsUpdated(selected);
      }

      this.updateAppearance();
   }

   @Override
   public final void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.updateAppearance();
   }

   public final void setText(String text) {
      this.label.setText((CharSequence)text);
   }

   /**
    * A new GradientDrawable is built on each call rather than reused.
    */
   public final void updateAppearance() {
      GradientDrawable background = new GradientDrawable();
      // Shape 0 is GradientDrawable.RECTANGLE; the rounding comes from the corner radii.
      background.setShape(0);
      int radius = this.cornerRadius;
      // Eight values give x and y radius pairs for the four corners, all the same here.
      background.setCornerRadii(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius});
      int color;
      // When disabled, the disabled colors apply whatever the selection is.
      if(this.isEnabled()) {
         if(this.selected) {
            color = this.selectedBackgroundColor;
         } else {
            color = this.backgroundColor;
         }

         TextView label = this.label;
         int labelColor;
         if(this.selected) {
            labelColor = this.selectedTextColor;
         } else {
            labelColor = this.textColor;
         }

         label.setTextColor(labelColor);
      } else {
         color = this.disabledBackgroundColor;
         this.label.setTextColor(this.disabledTextColor);
      }

      background.setColor(color);
      this.setBackground(background);
   }

   @Override
   public final void setBackgroundColor(int color) {
      // Only stores the color and does not call super, so the background changes on the next
      // updateAppearance.
      this.backgroundColor = color;
   }

   /**
    * Applies immediately, but while selected the label keeps the selected text color.
    */
   public final void setTextColor(int color) {
      this.textColor = color;
      TextView label = this.label;
      int labelColor;
      if(this.selected) {
         labelColor = this.selectedTextColor;
      } else {
         labelColor = color;
      }

      label.setTextColor(labelColor);
   }

   /**
    * This setter and the next two only store the color; it shows after the next setSelected or
    * setEnabled.
    */
   public final void setDisabledBackgroundColor(int color) {
      this.disabledBackgroundColor = color;
   }

   public final void setDisabledTextColor(int color) {
      this.disabledTextColor = color;
   }

   public final void setSelectedBackgroundColor(int color) {
      this.selectedBackgroundColor = color;
   }

   public final void setSelectedTextColor(int color) {
      this.selectedTextColor = color;
   }
}
