/*
 * Adapts a Kotlin function to Animation.AnimationListener so that it runs at the end.
 */
package animation

import android.view.animation.Animation

/**
 * Animation listener that only runs [onEnd] once the animation has finished.
 */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {

    /**
     * Start and repeat do nothing, so a repeating animation fires onEnd only at its real end.
     */
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
