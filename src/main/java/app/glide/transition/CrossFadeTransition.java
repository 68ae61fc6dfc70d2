/*
 * Fades a newly loaded drawable in over whatever the ImageView currently shows by stacking both in
 * a TransitionDrawable that runs for 300 ms.
 */
package app.glide.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition.ViewAdapter;

public final class CrossFadeTransition implements Transition {
    /**
     * With cross-fade off, the old layer stays opaque while the new one fades in on top of it.
     */
    public final boolean crossFadeEnabled = false;
    public final int duration = 300;

    @Override // app.glide.transition.Transition
    public final boolean transition(Object resource, ViewAdapter imageTarget) {
        Drawable drawable = (Drawable) resource;
        Drawable previous = ((ImageView) imageTarget.getView()).getDrawable();
        // An empty view gets a transparent ColorDrawable as the first layer, so the new image
        // fades in from nothing.
        if (previous == null) {
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.duration);
        ((ImageView) imageTarget.getView()).setImageDrawable(transitionDrawable);
        return true;
    }
}
