/*
 * Factory that ignores the index and always returns the shared no-op transition.
 */
package app.glide.transition;

public final class DefaultTransitionFactory implements TransitionFactory {
    @Override // app.glide.transition.TransitionFactory
    public final Transition getTransition(int index) {
        return NoTransition.NO_TRANSITION;
    }
}
