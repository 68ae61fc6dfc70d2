/*
 * Animator listener that commits a cart button's final state when an animation ends. Only the end
 * callback acts. Android's Animator also calls onAnimationEnd after a cancel, so a cancelled
 * animation still commits.
 */
package app.ui2;

import android.animation.Animator;

import com.telvavik.deliveryguru.ui.widget.CartButton;

public final class CartButtonAnimationListener implements Animator.AnimatorListener {
   public final boolean filled;
   public final CartButton button;
   public final float scale;

   public CartButtonAnimationListener(CartButton button, boolean filled, float scale) {
      this.button = button;
      this.filled = filled;
      this.scale = scale;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // A filled button ends in state 1 and an unfilled one in state 2; progress is then set to
      // the scale and the button is redrawn.
      int newState = 1;
      CartButton button = this.button;
      if(!this.filled) {
         newState = 2;
      }

      button.state = newState;
      button.progress = this.scale;
      button.invalidate();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }
}
