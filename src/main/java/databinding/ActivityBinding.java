/*
 * Binds the orders layout under a LinearLayout root. Its children are an included toolbar wrapped
 * in LayoutToolbarBinding, a content container, a RecyclerView, an error container, an empty-state
 * text and a button. inflate builds the tree from R.layout.activity_orders and hands it to bind.
 * bind searches for the six children in order and throws on the first that is absent, so a
 * returned binding always has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;

/**
 * Holds the views of activity_orders.xml, with a LinearLayout at the root.
 */
public final class ActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as LayoutToolbarBinding, not as a Toolbar widget. The included layout's views are
     * reached through this nested binding.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout errorContainer;

    @NonNull
    public final TextView emptyText;

    /**
     * A plain Button found under R.id.button. Its role is set by the code that uses this binding,
     * not here.
     */
    @NonNull
    public final Button button;

    /**
     * Called only from bind, with arguments in this exact order; the two FrameLayout parameters
     * share a type, so swapping them would still compile.
     */
    private ActivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar,
                            @NonNull FrameLayout contentContainer, @NonNull RecyclerView recyclerView,
                            @NonNull FrameLayout errorContainer, @NonNull TextView emptyText,
                            @NonNull Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.errorContainer = errorContainer;
        this.emptyText = emptyText;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment. The root has no container LayoutParams until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is handled below, not by the inflater, so the returned view is the layout
        // root that bind requires.
        View root = inflater.inflate(R.layout.activity_orders, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first, so a break leaves id pointing at the view that was not
        // found. For example, if toolbar and content_container exist but recycler_view does not,
        // the message names recycler_view.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Wraps the included toolbar before the remaining lookups. A failure inside this
            // nested bind surfaces before content_container is checked.
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.error_container;
            FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new ActivityBinding((LinearLayout) rootView, toolbar, contentContainer, recyclerView, errorContainer, emptyText, button);
        }
        // Turns the failing numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
