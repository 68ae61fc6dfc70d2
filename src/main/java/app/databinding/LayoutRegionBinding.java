/*
 * Wraps a LinearLayout root and the single TextView region_name beneath it. LayoutAddressBinding
 * uses bind to check the region layout included in the address layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_region.xml, with a LinearLayout at the root.
 */
public final class LayoutRegionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView regionName;

    private LayoutRegionBinding(@NonNull LinearLayout rootView, @NonNull TextView regionName) {
        this.rootView = rootView;
        this.regionName = regionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRegionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRegionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one required child, the first missing view can only be this id, and the
            // code after the block turns it into a resource name for the message.
            id = R.id.region_name;
            TextView regionName = ViewBindings.findChildViewById(rootView, id);
            if (regionName == null) {
                break missingId;
            }
            // The root is cast only after region_name is found, so a non-LinearLayout root with
            // the child present throws ClassCastException.
            return new LayoutRegionBinding((LinearLayout) rootView, regionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
