package app.glide.transition;

import target.ImageTarget;

/**
 * The resource's type depends on the implementation; CrossFadeTransition expects a Drawable.
 */
public interface Transition {
    boolean transition(Object resource, ImageTarget imageTarget);
}
