/*
 * Binds one navigation item. inflate expands the layout, optionally adds it to a parent, and hands
 * the root to bind, which looks up the icon and the text by id and keeps them with the root. A
 * view that is not in the layout makes bind fail at once with a NullPointerException naming its
 * resource, rather than failing later at first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of item_navigation.xml, with a ConstraintLayout at the root.
 */
public final class ItemNavigationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView navItemIcon;

    @NonNull
    public final TextView navItemText;

    private ItemNavigationBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatImageView navItemIcon, @NonNull TextView navItemText) {
        this.rootView = rootView;
        this.navItemIcon = navItemIcon;
        this.navItemText = navItemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the layout's root are not turned
        // into layout params until the caller places the root in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNavigationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nav_item_icon;
            AppCompatImageView navItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (navItemIcon == null) {
                break missingId;
            }

            id = R.id.nav_item_text;
            TextView navItemText = ViewBindings.findChildViewById(rootView, id);
            if (navItemText == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, after both lookups have succeeded.
            return new ItemNavigationBinding((ConstraintLayout) rootView, navItemIcon, navItemText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
