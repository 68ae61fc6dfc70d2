/*
 * Touch-forwarding listener for a spinner that exposes the spinner's dropdown as the popup and
 * opens it when forwarding begins.
 */
package app.compat;

import androidx.appcompat.view.menu.ShowableListMenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerForwardingListener extends ForwardingTouchListener {
   public final SpinnerDropdown popupCallback;
   public final AppCompatSpinner spinner;

   public SpinnerForwardingListener(AppCompatSpinner spinner, View source, SpinnerDropdown popup) {
      super(source);
      this.spinner = spinner;
      this.popupCallback = popup;
   }

   @Override
   public final ShowableListMenu getPopup() {
      return this.popupCallback;
   }

   @Override
   public final boolean startForwarding() {
      AppCompatSpinner spinner = this.spinner;
      if(!spinner.getInternalPopup().isShowing()) {
         int textDirection = spinner.getTextDirection();
         int textAlignment = spinner.getTextAlignment();
         spinner.mPopup.show(textDirection, textAlignment);
      }

      return true;
   }
}
