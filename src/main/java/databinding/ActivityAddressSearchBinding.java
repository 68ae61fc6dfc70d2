/*
 * Gives typed, non-null access to the address search screen's toolbar, query field, content
 * container and list, all found by id under one LinearLayout root. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks the four children up in a fixed order and
 * either returns a binding that holds them or throws, naming the first id it could not find. The
 * fields are final, so a binding always refers to the same views it was built with.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_address_search.xml, with a LinearLayout at the root.
 */
public final class ActivityAddressSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText queryView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Private, so instances only come from bind, which has already checked that every view is
     * present.
     */
    private ActivityAddressSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText queryView, @NonNull FrameLayout contentContainer, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.queryView = queryView;
        this.contentContainer = contentContainer;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from a container and is not
        // attached anywhere; the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. The parent is still passed so the root's layout params are built for
        // that container.
        View root = inflater.inflate(R.layout.activity_address_search, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore needs a non-null parent or
            // this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddressSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of this block leaves id naming
        // the first view not found. For example, with the toolbar present but query_view absent,
        // the exception names query_view and the toolbar already found is dropped.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.query_view;
            EditText queryView = ViewBindings.findChildViewById(rootView, id);
            if (queryView == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // The cast assumes the root is a LinearLayout; binding a tree with another root type
            // throws ClassCastException here.
            return new ActivityAddressSearchBinding((LinearLayout) rootView, toolbar, queryView, contentContainer, recycler);
        }
        // Converts the numeric id into its full resource name so the message shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
