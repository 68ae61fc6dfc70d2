/*
 * Binds the checkout payment section. It holds a payment method row with icon, name and change
 * text, an error icon and message, a notice, a remember-payment checkbox with a spacer view, and
 * two text buttons. inflate expands the layout and optionally adds it to a parent, then bind
 * resolves twelve required views in declaration order and fails on the first one it cannot find.
 * Every field is final and non-null, so a caller holding the binding can use any view without
 * checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_checkout_payment.xml, with a LinearLayout at the root.
 */
public final class LayoutCheckoutPaymentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout paymentMethodContainer;

    /**
     * Typed as LinearLayout, so only view-level APIs such as setOnClickListener are available on
     * it, not Button methods.
     */
    @NonNull
    public final LinearLayout paymentMethodButton;

    @NonNull
    public final ImageView paymentMethodIcon;

    @NonNull
    public final TextView paymentMethodName;

    @NonNull
    public final TextView changeForText;

    @NonNull
    public final ImageView paymentErrorIcon;

    @NonNull
    public final TextView paymentErrorText;

    @NonNull
    public final TextView paymentNotice;

    @NonNull
    public final CheckBox rememberPaymentCheckbox;

    /**
     * Held as a plain View, so only generic view operations such as visibility apply to it.
     */
    @NonNull
    public final View rememberPadding;

    @NonNull
    public final TextView licenceButton;

    @NonNull
    public final TextView privacyPolicyButton;

    /**
     * Takes thirteen positional arguments, several of the same type (six TextViews, two
     * LinearLayouts after the root, two ImageViews). bind's call must list them in exactly this
     * order, or views land in the wrong fields without a compile error.
     */
    private LayoutCheckoutPaymentBinding(@NonNull LinearLayout rootView,
                                         @NonNull LinearLayout paymentMethodContainer,
                                         @NonNull LinearLayout paymentMethodButton,
                                         @NonNull ImageView paymentMethodIcon,
                                         @NonNull TextView paymentMethodName,
                                         @NonNull TextView changeForText,
                                         @NonNull ImageView paymentErrorIcon,
                                         @NonNull TextView paymentErrorText,
                                         @NonNull TextView paymentNotice,
                                         @NonNull CheckBox rememberPaymentCheckbox,
                                         @NonNull View rememberPadding, @NonNull TextView licenceButton,
                                         @NonNull TextView privacyPolicyButton) {
        // These assignments only store references; no view is modified or queried during
        // construction.
        this.rootView = rootView;
        this.paymentMethodContainer = paymentMethodContainer;
        this.paymentMethodButton = paymentMethodButton;
        this.paymentMethodIcon = paymentMethodIcon;
        this.paymentMethodName = paymentMethodName;
        this.changeForText = changeForText;
        this.paymentErrorIcon = paymentErrorIcon;
        this.paymentErrorText = paymentErrorText;
        this.paymentNotice = paymentNotice;
        this.rememberPaymentCheckbox = rememberPaymentCheckbox;
        this.rememberPadding = rememberPadding;
        this.licenceButton = licenceButton;
        this.privacyPolicyButton = privacyPolicyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the root is not added anywhere, and its layout_ attributes are not
        // applied until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params. Attach is forced to false so the
        // inflater returns the layout root instead of the parent, which bind requires.
        View root = inflater.inflate(R.layout.layout_checkout_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutPaymentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces twelve separate throws. Each failed lookup breaks out with id
        // set to that view's id.
        missingId: {
            id = R.id.payment_method_container;
            LinearLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodContainer == null) {
                break missingId;
            }

            id = R.id.payment_method_button;
            LinearLayout paymentMethodButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodButton == null) {
                break missingId;
            }

            id = R.id.payment_method_icon;
            ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodIcon == null) {
                break missingId;
            }

            id = R.id.payment_method_name;
            TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodName == null) {
                break missingId;
            }

            id = R.id.change_for_text;
            TextView changeForText = ViewBindings.findChildViewById(rootView, id);
            if (changeForText == null) {
                break missingId;
            }

            id = R.id.payment_error_icon;
            ImageView paymentErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentErrorIcon == null) {
                break missingId;
            }

            id = R.id.payment_error_text;
            TextView paymentErrorText = ViewBindings.findChildViewById(rootView, id);
            if (paymentErrorText == null) {
                break missingId;
            }

            id = R.id.payment_notice;
            TextView paymentNotice = ViewBindings.findChildViewById(rootView, id);
            if (paymentNotice == null) {
                break missingId;
            }

            id = R.id.remember_payment_checkbox;
            CheckBox rememberPaymentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (rememberPaymentCheckbox == null) {
                break missingId;
            }

            id = R.id.remember_padding;
            // Because it is typed as View, this lookup accepts any widget with the
            // remember_padding id, so only the view's presence is checked, not its type.
            View rememberPadding = ViewBindings.findChildViewById(rootView, id);
            if (rememberPadding == null) {
                break missingId;
            }

            id = R.id.licence_button;
            TextView licenceButton = ViewBindings.findChildViewById(rootView, id);
            if (licenceButton == null) {
                break missingId;
            }

            id = R.id.privacy_policy_button;
            TextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyButton == null) {
                break missingId;
            }
            // All twelve lookups have succeeded at this point. The root cast assumes a
            // LinearLayout root and throws ClassCastException otherwise.
            return new LayoutCheckoutPaymentBinding((LinearLayout) rootView, paymentMethodContainer, paymentMethodButton, paymentMethodIcon, paymentMethodName, changeForText, paymentErrorIcon, paymentErrorText, paymentNotice, rememberPaymentCheckbox, rememberPadding, licenceButton, privacyPolicyButton);
        }
        // For example, if payment_notice is not in the layout, id equals R.id.payment_notice at
        // the break, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
