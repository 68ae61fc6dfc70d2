/*
 * Holds views already found for one FrameLayout-rooted layout. The constructor only stores what it
 * is given and does no inflation or lookup. getRoot hands back the root, so the object works
 * wherever a ViewBinding is expected.
 */
package app.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.ui.widget.CartButton;
import com.telvavik.deliveryguru.ui.widget.CounterView;

/**
 * Holds the views of one layout, with a FrameLayout at the root.
 * Its layout ids are still numeric in the caller.
 */
public final class ActivityEditModifiersBinding implements ViewBinding {
    // Which layout this binding holds; 5 for menu rows with modifiers.
    public final int variant;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CartButton button;

    @NonNull
    public final CounterView counter;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    public ActivityEditModifiersBinding(@NonNull FrameLayout rootView, @NonNull CartButton button,
                                        @NonNull CounterView counter, @NonNull ImageView image,
                                        @NonNull TextView firstLabel, @NonNull TextView secondLabel,
                                        int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.button = button;
        this.counter = counter;
        this.image = image;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * Declared as FrameLayout rather than View, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
