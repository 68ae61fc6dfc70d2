/*
 * Gives typed access to the delivery-address form inflated from
 * R.layout.activity_delivery_address. The form has a Toolbar, an address field, a container
 * holding entrance and intercom fields, floor, apartment and comment fields, a keyboard-helper
 * include and a button. inflate builds the tree and passes the root to bind. bind looks up eleven
 * required views in order and wraps the keyboard helper in its own LayoutKeyboardHelperBinding. It
 * builds the binding only when every view exists and otherwise throws for the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutKeyboardHelperBinding;

/**
 * Holds the views of activity_delivery_address.xml, with a LinearLayout at the root.
 */
public final class DeliveryAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText addressEdit;

    /**
     * The container and the entrance and intercom fields inside it are each required on their own.
     */
    @NonNull
    public final LinearLayout entranceIntercomContainer;

    @NonNull
    public final EditText entrance;

    @NonNull
    public final EditText intercom;

    @NonNull
    public final EditText floor;

    @NonNull
    public final EditText apartment;

    @NonNull
    public final EditText comment;

    /**
     * Nested binding for the included keyboard-helper layout, so its children come from that
     * binding rather than from this class.
     */
    @NonNull
    public final LayoutKeyboardHelperBinding keyboardLayout;

    @NonNull
    public final Button button;

    /**
     * Private; bind supplies every argument after checking it against null.
     */
    private DeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                                   @NonNull EditText addressEdit,
                                   @NonNull LinearLayout entranceIntercomContainer,
                                   @NonNull EditText entrance, @NonNull EditText intercom,
                                   @NonNull EditText floor, @NonNull EditText apartment,
                                   @NonNull EditText comment,
                                   @NonNull LayoutKeyboardHelperBinding keyboardLayout,
                                   @NonNull Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.addressEdit = addressEdit;
        this.entranceIntercomContainer = entranceIntercomContainer;
        this.entrance = entrance;
        this.intercom = intercom;
        this.floor = floor;
        this.apartment = apartment;
        this.comment = comment;
        this.keyboardLayout = keyboardLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attach.
     */
    @NonNull
    public static DeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the root is added to it by hand after
     * inflating without attaching.
     */
    @NonNull
    public static DeliveryAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can bind a root inflated elsewhere if it is a LinearLayout with all required ids.
     */
    @NonNull
    public static DeliveryAddressBinding bind(@NonNull View rootView) {
        // Last id tried, reported if the block below is left early.
        int id;
        missingId: {
            id = R.id.toolbar;
            // Taken directly as a Toolbar view. A different view type under this id fails at this
            // assignment.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.address_edit;
            EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
            if (addressEdit == null) {
                break missingId;
            }

            // Checked before entrance and intercom, so a layout missing the container reports
            // entrance_intercom_container even if the fields exist.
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

            id = R.id.apartment;
            EditText apartment = ViewBindings.findChildViewById(rootView, id);
            if (apartment == null) {
                break missingId;
            }

            id = R.id.comment;
            EditText comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.keyboard_layout;
            // The include is found by its id and checked for null before its nested binding is
            // built.
            View keyboardLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardLayoutView == null) {
                break missingId;
            }
            // Anything thrown while binding the keyboard-helper layout passes straight out of this
            // method, before the button is looked up.
            LayoutKeyboardHelperBinding keyboardLayout = LayoutKeyboardHelperBinding.bind(keyboardLayoutView);

            // Looked up last. A missing button is reported only when every earlier view, including
            // the keyboard include, was found.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws.
            return new DeliveryAddressBinding((LinearLayout) rootView, toolbar, addressEdit, entranceIntercomContainer, entrance, intercom, floor, apartment, comment, keyboardLayout, button);
        }
        // On failure, the id left from the last lookup is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
