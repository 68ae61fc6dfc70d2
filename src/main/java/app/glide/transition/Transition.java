/*
 * Applies a loaded resource to a Glide view adapter and reports whether it did.
 */
package app.glide.transition;

import com.bumptech.glide.request.transition.Transition.ViewAdapter;

public interface Transition {
    boolean transition(Object resource, ViewAdapter imageTarget);
}
