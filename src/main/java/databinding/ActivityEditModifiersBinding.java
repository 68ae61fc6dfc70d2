/*
 * Wraps the edit-modifiers screen layout so its views can be reached through typed final fields
 * rather than repeated lookups. The inflate methods build the view tree from
 * R.layout.activity_edit_modifiers and pass its root to bind. bind looks up four required
 * children, then builds the object through the private constructor. The price-info child is
 * wrapped in its own LayoutPriceInfoBinding. If any child is absent, bind throws instead of
 * returning a partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_edit_modifiers.xml, with a FrameLayout at the root.
 */
public final class ActivityEditModifiersBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout frame;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout modifiersContainer;

    /**
     * A nested binding, not a plain view, so the include's own children are reached through this
     * field.
     */
    @NonNull
    public final LayoutPriceInfoBinding priceInfoLayout;

    /**
     * Private, so every instance comes from bind, which guarantees no argument is null.
     */
    private ActivityEditModifiersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout frame,
                                         @NonNull TextView title, @NonNull LinearLayout modifiersContainer,
                                         @NonNull LayoutPriceInfoBinding priceInfoLayout) {
        this.rootView = rootView;
        this.frame = frame;
        this.title = title;
        this.modifiersContainer = modifiersContainer;
        this.priceInfoLayout = priceInfoLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attach.
     */
    @NonNull
    public static ActivityEditModifiersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static ActivityEditModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the root from
        // the parent without adding it. Attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.activity_edit_modifiers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be called directly on a root that was inflated elsewhere, as long as it is a
     * FrameLayout holding the required ids.
     */
    @NonNull
    public static ActivityEditModifiersBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so that when the labeled block is left early, id still
        // names the view that was not found.
        missingId: {
            id = R.id.frame;
            LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.modifiers_container;
            LinearLayout modifiersContainer = ViewBindings.findChildViewById(rootView, id);
            if (modifiersContainer == null) {
                break missingId;
            }

            id = R.id.price_info_layout;
            View priceInfoLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (priceInfoLayoutView == null) {
                break missingId;
            }
            // Anything thrown while binding the included layout passes straight out of this
            // method.
            LayoutPriceInfoBinding priceInfoLayout = LayoutPriceInfoBinding.bind(priceInfoLayoutView);
            // The cast throws ClassCastException if the root view is not a FrameLayout.
            return new ActivityEditModifiersBinding((FrameLayout) rootView, frame, title, modifiersContainer, priceInfoLayout);
        }
        // getResourceName gives the full name of the missing id, in the form package:id/entry, for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
