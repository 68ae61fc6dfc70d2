/*
 * Supplies a Transition for an integer index.
 */
package app.glide.transition;

public interface TransitionFactory {
    Transition getTransition(int index);
}
