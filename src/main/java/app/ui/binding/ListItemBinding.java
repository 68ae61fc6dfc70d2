/*
 * Holds a list row's LinearLayout root with its title, subtitle and icon views, all set once in
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    // Which layout this binding was inflated from; both share the same root type.
    public final int variant;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The caller passes variant with no range check, so any int is stored.
     */
    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
                           @NonNull TextView subtitleView, @NonNull ImageView iconView,
                           int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootView, so variant never changes which view is the root.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
