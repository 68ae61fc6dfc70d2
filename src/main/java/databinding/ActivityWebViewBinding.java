/*
 * Gives typed access to the web-view screen built from R.layout.activity_web_view. That screen has
 * a toolbar include, a WebView, and a FrameLayout progress container with a ProgressBar. inflate
 * builds the tree and hands its root to bind. bind checks each child in a fixed order: toolbar,
 * web, progress, progress bar. It returns a binding only when all are found, and otherwise throws
 * for the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;

/**
 * Holds the views of activity_web_view.xml, with a LinearLayout at the root.
 */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Wraps the included layout found under R.id.toolbar_layout.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final WebView web;

    /**
     * The container and the ProgressBar inside it are held in separate fields, because bind
     * requires each id on its own.
     */
    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final ProgressBar progressView;

    /**
     * Private constructor; bind is the only caller and has already checked every argument.
     */
    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar,
                                   @NonNull WebView web, @NonNull FrameLayout progress,
                                   @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.web = web;
        this.progress = progress;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the view is added to it by hand after
     * inflating without attaching.
     */
    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included layout's id, not a toolbar id, is what is searched for. The view found
            // here is handed to LayoutToolbarBinding.bind.
            id = R.id.toolbar_layout;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

            id = R.id.web;
            WebView web = ViewBindings.findChildViewById(rootView, id);
            if (web == null) {
                break missingId;
            }

            // Required even though it may be hidden at runtime; a missing container aborts binding
            // before the ProgressBar is checked.
            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // Root must be a LinearLayout; any other root type throws ClassCastException.
            return new ActivityWebViewBinding((LinearLayout) rootView, toolbar, web, progress, progressView);
        }
        // On the early-exit path, id holds the first id that failed, and it is turned into a
        // readable resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
