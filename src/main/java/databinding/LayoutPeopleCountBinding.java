/*
 * Gives typed access to a people-count layout whose only required child is a CartButton under a
 * LinearLayout root. Inflating goes through the three-argument inflate and then bind. bind finds
 * the button once and throws a NullPointerException naming its id if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;

/**
 * Holds the views of layout_people_count.xml, with a LinearLayout at the root.
 */
public final class LayoutPeopleCountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CartButton peopleCountButton;

    private LayoutPeopleCountBinding(@NonNull LinearLayout rootView, @NonNull CartButton peopleCountButton) {
        this.rootView = rootView;
        this.peopleCountButton = peopleCountButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPeopleCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for detached inflation with no parent; the caller adds getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPeopleCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the LinearLayout root that bind casts;
        // asking the inflater to attach would return parent instead. addView does the attaching
        // afterwards, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_people_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPeopleCountBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set, so the shared error path below can name
        // the missing view.
        missingId: {
            id = R.id.people_count_button;
            CartButton peopleCountButton = ViewBindings.findChildViewById(rootView, id);
            if (peopleCountButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a LinearLayout, for example
            // when bind is handed the root of some other layout.
            return new LayoutPeopleCountBinding((LinearLayout) rootView, peopleCountButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
