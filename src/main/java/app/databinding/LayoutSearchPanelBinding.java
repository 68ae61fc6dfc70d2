/*
 * Wraps a FrameLayout root and the LinearLayout search_panel found under it. MenuBinding calls
 * bind for its included search layout, so a failure here stops the whole menu binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_search_panel.xml, with a FrameLayout at the root.
 */
public final class LayoutSearchPanelBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout searchPanel;

    private LayoutSearchPanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout searchPanel) {
        this.rootView = rootView;
        this.searchPanel = searchPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_search_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is recorded before the lookup, so if search_panel is absent the thrown
            // NullPointerException names it through getResourceName.
            id = R.id.search_panel;
            LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
            if (searchPanel == null) {
                break missingId;
            }
            // The FrameLayout cast comes last, so a missing child is reported before any type
            // mismatch of the root.
            return new LayoutSearchPanelBinding((FrameLayout) rootView, searchPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
