/*
 * Bundles the root and the four text views of one pickup row; the constructor only stores them and
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Holds the views of one layout, with a ConstraintLayout at the root.
 * Its layout ids are still numeric in the caller.
 */
public final class PickupListItemBinding implements ViewBinding {
    // Which layout this binding holds; 16 for pickup rows.
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All four text fields are typed as TextView, so no cast is needed to set their text.
     */
    @NonNull
    public final TextView secondary;

    @NonNull
    public final TextView tertiary;

    @NonNull
    public final TextView primary;

    @NonNull
    public final TextView hint;

    /**
     * Arguments follow the field order, except that variant comes last.
     */
    public PickupListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView secondary,
                                 @NonNull TextView tertiary, @NonNull TextView primary,
                                 @NonNull TextView hint, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.hint = hint;
    }

    /**
     * Hands back the root given to the constructor, the view a host attaches.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
