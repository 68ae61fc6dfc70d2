/*
 * Collects the views of an address bottom sheet: a hint, a name view and address button, a
 * progress view, and the entrance, intercom, floor, flat and comment inputs. inflate expands the
 * layout and optionally attaches it. bind then looks up ten views by id in a fixed order and stops
 * at the first one that is absent. The resulting holder is immutable and exposes the same root
 * LinearLayout twice, as rootView and as addressBottomSheet.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.progressBar.GradientProgressView;

/**
 * Holds the views of layout_address_bottom_sheet.xml, with a LinearLayout at the root.
 */
public final class LayoutAddressBottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is always the same object as rootView. bind passes the root for both, so the sheet
     * container is never looked up by id.
     */
    @NonNull
    public final LinearLayout addressBottomSheet;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final LinearLayout addressButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final GradientProgressView progressView;

    @NonNull
    public final LinearLayout entranceIntercomContainer;

    @NonNull
    public final EditText entrance;

    @NonNull
    public final EditText intercom;

    @NonNull
    public final EditText floor;

    @NonNull
    public final EditText flat;

    @NonNull
    public final EditText commentView;

    /**
     * Takes twelve positional arguments, with many repeated EditText and LinearLayout types. Only
     * bind calls this constructor, so its argument order must stay matched to this parameter list.
     */
    private LayoutAddressBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressBottomSheet, @NonNull TextView hintView, @NonNull LinearLayout addressButton, @NonNull TextView nameView, @NonNull GradientProgressView progressView, @NonNull LinearLayout entranceIntercomContainer, @NonNull EditText entrance, @NonNull EditText intercom, @NonNull EditText floor, @NonNull EditText flat, @NonNull EditText commentView) {
        this.rootView = rootView;
        this.addressBottomSheet = addressBottomSheet;
        this.hintView = hintView;
        this.addressButton = addressButton;
        this.nameView = nameView;
        this.progressView = progressView;
        this.entranceIntercomContainer = entranceIntercomContainer;
        this.entrance = entrance;
        this.intercom = intercom;
        this.floor = floor;
        this.flat = flat;
        this.commentView = commentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddressBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent; the caller adds getRoot() to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddressBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_address_bottom_sheet, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddressBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in declaration order. For a layout that lacks both floor and flat, id
        // stops at R.id.floor, so only floor is reported.
        missingId: {
            id = R.id.hint_view;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.address_button;
            LinearLayout addressButton = ViewBindings.findChildViewById(rootView, id);
            if (addressButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            GradientProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The container and the two EditTexts after it are each required. Finding the
            // container does not excuse an absent entrance or intercom field.
            id = R.id.entrance_intercom_container;
            LinearLayout entranceIntercomContainer = ViewBindings.findChildViewById(rootView, id);
            if (entranceIntercomContainer == null) {
                break missingId;
            }

            id = R.id.entrance;
            EditText entrance = ViewBindings.findChildViewById(rootView, id);
            if (entrance == null) {
                break missingId;
            }

            id = R.id.intercom;
            EditText intercom = ViewBindings.findChildViewById(rootView, id);
            if (intercom == null) {
                break missingId;
            }

            id = R.id.floor;
            EditText floor = ViewBindings.findChildViewById(rootView, id);
            if (floor == null) {
                break missingId;
            }

            id = R.id.flat;
            EditText flat = ViewBindings.findChildViewById(rootView, id);
            if (flat == null) {
                break missingId;
            }

            id = R.id.comment_view;
            EditText commentView = ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }
            // rootView is cast to LinearLayout twice, once for rootView and once for
            // addressBottomSheet. A root of any other type throws ClassCastException.
            return new LayoutAddressBottomSheetBinding((LinearLayout) rootView, (LinearLayout) rootView, hintView, addressButton, nameView, progressView, entranceIntercomContainer, entrance, intercom, floor, flat, commentView);
        }
        // This runs only after a break. id still holds the id whose lookup returned null, and
        // getResourceName renders it as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
