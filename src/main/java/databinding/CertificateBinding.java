/*
 * Gives typed access to a list screen inflated from R.layout.activity_events. That screen has a
 * Toolbar with a title, a content container, a RecyclerView list, and an error panel with its
 * text. inflate builds the tree and passes the root to bind. bind checks six required views in
 * order and builds the binding only when all exist. Unlike the bindings that wrap a toolbar
 * include, the toolbar here is a Toolbar view taken directly, not a nested binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_events.xml, with a LinearLayout at the root.
 */
public final class CertificateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A Toolbar view taken directly from the layout, not a nested binding.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RecyclerView eventList;

    /**
     * The error panel and the list are both required, even if only one of them is shown at a time.
     */
    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Only bind calls this, after each view has passed its null check.
     */
    private CertificateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                               @NonNull TextView toolbarTitle, @NonNull FrameLayout contentContainer,
                               @NonNull RecyclerView eventList, @NonNull LinearLayout errorLayout,
                               @NonNull TextView errorText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.contentContainer = contentContainer;
        this.eventList = eventList;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since the root is added to it after
     * inflation.
     */
    @NonNull
    public static CertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateBinding bind(@NonNull View rootView) {
        // Keeps the last id tried, which is the one reported if the labeled block is left early.
        int id;
        missingId: {
            id = R.id.toolbar;
            // The found view is assigned to Toolbar without a check, so a different view type
            // under this id throws at this assignment.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Example: a layout that has toolbar, title and container but no event_list stops
            // here, and the message names event_list. The error views after it are never looked
            // up.
            id = R.id.event_list;
            RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
            if (eventList == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout.
            return new CertificateBinding((LinearLayout) rootView, toolbar, toolbarTitle, contentContainer, eventList, errorLayout, errorText);
        }
        // The failing id is converted to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
