/*
 * No-op transition that leaves the view untouched and returns false; it is shared through
 * NO_TRANSITION, alongside a shared DEFAULT_FACTORY.
 */
package app.glide.transition;

import com.bumptech.glide.request.transition.Transition.ViewAdapter;

public final class NoTransition implements Transition {
    public static final NoTransition NO_TRANSITION = new NoTransition();
    public static final DefaultTransitionFactory DEFAULT_FACTORY = new DefaultTransitionFactory();

    @Override // app.glide.transition.Transition
    public final boolean transition(Object resource, ViewAdapter imageTarget) {
        return false;
    }
}
