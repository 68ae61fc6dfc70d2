/*
 * Wraps a LinearLayout root holding an address container, a FrameLayout for a region selector, and
 * a nested LayoutRegionBinding for an included region layout. inflate builds the tree and passes
 * it to bind. bind finds the three children in a fixed order and hands the region view on to
 * LayoutRegionBinding.bind, so the views inside it are checked too. MenuBinding calls this bind
 * for its own address layout.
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
 * Holds the views of layout_address.xml, with a LinearLayout at the root.
 */
public final class LayoutAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final FrameLayout regionSelectorContainer;

    @NonNull
    public final LayoutRegionBinding regionLayout;

    private LayoutAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressContainer,
                                 @NonNull FrameLayout regionSelectorContainer,
                                 @NonNull LayoutRegionBinding regionLayout) {
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.regionSelectorContainer = regionSelectorContainer;
        this.regionLayout = regionLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddressBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that was not found,
        // and the code after the labeled block reports exactly that one.
        int id;
        missingId: {
            id = R.id.address_container;
            LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.region_selector_container;
            FrameLayout regionSelectorContainer = ViewBindings.findChildViewById(rootView, id);
            if (regionSelectorContainer == null) {
                break missingId;
            }

            id = R.id.region_layout;
            View regionLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (regionLayoutView == null) {
                break missingId;
            }
            // LayoutRegionBinding.bind checks its own children and casts to LinearLayout. If the
            // nested layout lacks region_name, the exception names region_name rather than
            // region_layout and is thrown from there.
            LayoutRegionBinding regionLayout = LayoutRegionBinding.bind(regionLayoutView);
            // The cast to LinearLayout happens only after every child is found, so a root of the
            // wrong type gives a ClassCastException rather than the missing-view message.
            return new LayoutAddressBinding((LinearLayout) rootView, addressContainer, regionSelectorContainer, regionLayout);
        }
        // getResourceName returns a package:type/entry string, so a missing region selector
        // container yields a message ending in id/region_selector_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
