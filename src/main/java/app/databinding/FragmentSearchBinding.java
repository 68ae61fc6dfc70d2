/*
 * Gives typed access to the search screen's layout, with four child views wrapped in their own
 * layout bindings. bind looks up each child in a fixed order. For a wrapped child it finds the
 * view by id, then passes it to that binding's bind before going on. The first missing id throws
 * NullPointerException naming it. Only when all are found is the binding built, with a
 * LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.DividerBinding;
import com.telvavik.deliveryguru.databinding.LayoutKeyboardHelperBinding;
import com.telvavik.deliveryguru.databinding.LayoutViewStateProgressBinding;

/**
 * Holds the views of fragment_search.xml, with a LinearLayout at the root.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * A binding rather than a view: the toolbar's views are reached through it, as with
     * emptyViewDivider, progress and keyboardHelper.
     */
    @NonNull
    public final LayoutSearchToolbarBinding toolbar;

    @NonNull
    public final EditText queryView;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final TextView resultsCountButton;

    @NonNull
    public final DividerBinding emptyViewDivider;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView emptyRecommendationsView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LayoutViewStateProgressBinding progress;

    @NonNull
    public final LayoutKeyboardHelperBinding keyboardHelper;

    /**
     * Private, so instances come only from bind, with every view and nested binding in place.
     */
    private FragmentSearchBinding(@NonNull LinearLayout rootView,
                                  @NonNull LayoutSearchToolbarBinding toolbar, @NonNull EditText queryView,
                                  @NonNull ImageView clearButton, @NonNull TextView resultsCountButton,
                                  @NonNull DividerBinding emptyViewDivider, @NonNull TextView emptyView,
                                  @NonNull TextView emptyRecommendationsView,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull LayoutViewStateProgressBinding progress,
                                  @NonNull LayoutKeyboardHelperBinding keyboardHelper) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.queryView = queryView;
        this.clearButton = clearButton;
        this.resultsCountButton = resultsCountButton;
        this.emptyViewDivider = emptyViewDivider;
        this.emptyView = emptyView;
        this.emptyRecommendationsView = emptyRecommendationsView;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached and without parent, so the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that bind sees this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Holds the id last tried, so the message names the view whose lookup failed.
        int id;
        // Any failed lookup breaks out here, skipping the constructor.
        missingId: {
            id = R.id.toolbar;
            // Found as a plain View, since only the nested binding cares about its class.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Wrapped at once, before the next lookup, so the nested binding exists as soon as its
            // view is found.
            LayoutSearchToolbarBinding toolbar = LayoutSearchToolbarBinding.bind(toolbarView);

            id = R.id.query_view;
            // An EditText is required; another view class with this id throws ClassCastException.
            EditText queryView = ViewBindings.findChildViewById(rootView, id);
            if (queryView == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.results_count_button;
            TextView resultsCountButton = ViewBindings.findChildViewById(rootView, id);
            if (resultsCountButton == null) {
                break missingId;
            }

            id = R.id.empty_view_divider;
            View emptyViewDividerView = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewDividerView == null) {
                break missingId;
            }
            // The divider view gets its binding the same way as the toolbar.
            DividerBinding emptyViewDivider = DividerBinding.bind(emptyViewDividerView);

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.empty_recommendations_view;
            TextView emptyRecommendationsView = ViewBindings.findChildViewById(rootView, id);
            if (emptyRecommendationsView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Must be a RecyclerView, or the assignment throws ClassCastException.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The view under R.id.progress is wrapped by LayoutViewStateProgressBinding.
            LayoutViewStateProgressBinding progress = LayoutViewStateProgressBinding.bind(progressView);

            // Looked up as R.id.keyboard_layout, though the field is keyboardHelper.
            id = R.id.keyboard_layout;
            View keyboardHelperView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardHelperView == null) {
                break missingId;
            }
            LayoutKeyboardHelperBinding keyboardHelper = LayoutKeyboardHelperBinding.bind(keyboardHelperView);
            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // another type.
            return new FragmentSearchBinding((LinearLayout) rootView, toolbar, queryView, clearButton, resultsCountButton, emptyViewDivider, emptyView, emptyRecommendationsView, recyclerView, progress, keyboardHelper);
        }
        // getResourceName gives package:type/entry for the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is unchecked, so callers of bind and inflate declare nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
