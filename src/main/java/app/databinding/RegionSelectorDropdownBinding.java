/*
 * Wraps a LinearLayout root with two Buttons, change_button and region_button. inflate creates the
 * tree unattached, adds it to parent when asked, and passes it to bind, which requires both
 * buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of region_selector_dropdown.xml, with a LinearLayout at the root.
 */
public final class RegionSelectorDropdownBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button changeButton;

    @NonNull
    public final Button regionButton;

    private RegionSelectorDropdownBinding(@NonNull LinearLayout rootView, @NonNull Button changeButton,
                                          @NonNull Button regionButton) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.regionButton = regionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegionSelectorDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegionSelectorDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.region_selector_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegionSelectorDropdownBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // change_button is checked first, so if both buttons are absent the message names
            // change_button.
            id = R.id.change_button;
            Button changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            // If change_button was found but this lookup fails, id now holds region_button, so the
            // message ends in id/region_button.
            id = R.id.region_button;
            Button regionButton = ViewBindings.findChildViewById(rootView, id);
            if (regionButton == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here, after both buttons
            // are found.
            return new RegionSelectorDropdownBinding((LinearLayout) rootView, changeButton, regionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
