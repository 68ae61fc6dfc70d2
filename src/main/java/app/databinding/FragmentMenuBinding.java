/*
 * Gives typed access to the one list of the menu fragment's layout. inflate always inflates
 * unattached, then binds, and adds the root to the parent only on request. bind throws
 * NullPointerException naming R.id.list's resource when the list is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of fragment_menu.xml, with a FrameLayout at the root.
 */
public final class FragmentMenuBinding implements ViewBinding {
    /**
     * Exposed directly and through getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView list;

    private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so bind gets this layout's root, not the parent.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            // Must be a RecyclerView, or the assignment throws ClassCastException.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // Casting the root to FrameLayout throws if the layout's root is another type.
            return new FragmentMenuBinding((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
