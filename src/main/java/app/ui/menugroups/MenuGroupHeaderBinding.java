/*
 * Holds the already-found views of a group header row and exposes the root for the ViewBinding
 * contract. It does no lookup or inflation itself, so callers must pass the right views.
 */
package app.ui.menugroups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a menu group header row: the expand arrow, the group image and its title,
 * with a ConstraintLayout at the root.
 */
public final class MenuGroupHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView groupArrow;

    @NonNull
    public final ImageView groupImage;

    @NonNull
    public final TextView groupTitle;

    /**
     * Stores the four views as given. NonNull marks them as required, but the constructor does not
     * check them.
     */
    public MenuGroupHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView groupArrow,
                                  @NonNull ImageView groupImage, @NonNull TextView groupTitle) {
        this.rootView = rootView;
        this.groupArrow = groupArrow;
        this.groupImage = groupImage;
        this.groupTitle = groupTitle;
    }

    /**
     * Returns the ConstraintLayout itself, which is the view a caller attaches.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
