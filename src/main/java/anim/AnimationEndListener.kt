/*
 * When the animation ends, clears the code input of the target SmsCodeView.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import auth.SmsCodeView

/**
 * Runs when an animation ends; kind 13, the only one built, is the login code field's error shake,
 * after which the wrong code is cleared.
 */
class AnimationEndListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    /**
     * Whatever the kind, target must be an SmsCodeView, or the cast throws.
     */
    override fun onAnimationEnd(animation: Animator) {
        (target as SmsCodeView).codeInput.clear()
    }
}
