/*
 * Gives typed access to a profile-editing form inflated from R.layout.activity_edit_profile. The
 * form holds a toolbar include, name, phone, email, birthday and gender fields, two change links,
 * two subscription checkboxes and a save button. inflate creates the tree and passes its root to
 * bind. bind fetches sixteen required views in a fixed order and hands them to the private
 * constructor. If any is missing, it throws for the first one instead of returning a binding, so
 * every field of a built instance is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;

/**
 * Holds the views of activity_edit_profile.xml, with a LinearLayout at the root.
 */
public final class CheckoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding built from the view found under R.id.toolbar.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextInputEditText nameView;

    @NonNull
    public final TextInputEditText phoneView;

    @NonNull
    public final TextView phoneChangeView;

    @NonNull
    public final TextView changeView;

    /**
     * The email field and its wrapping TextInputLayout are kept apart. The layout is a separate
     * field so its hint and error state can be reached without walking the view tree.
     */
    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final TextInputEditText emailView;

    /**
     * Wrapper layout for birthdayView, bound separately for the same reason as emailInputLayout.
     */
    @NonNull
    public final TextInputLayout birthdayLayout;

    @NonNull
    public final TextInputEditText birthdayView;

    /**
     * Typed as TextInputEditText like the other text fields, so a different view type under
     * gender_view fails when it is assigned in bind.
     */
    @NonNull
    public final TextInputEditText genderView;

    @NonNull
    public final CheckBox emailSubscriptionCheckBox;

    @NonNull
    public final CheckBox smsSubscriptionCheckBox;

    /**
     * The only Button in the form; the change links above are TextViews.
     */
    @NonNull
    public final Button saveButton;

    /**
     * Private, with sixteen arguments in field order. bind is the only caller and passes them in
     * that same order.
     */
    private CheckoutBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar,
                            @NonNull FrameLayout contentContainer, @NonNull LinearLayout content,
                            @NonNull TextInputEditText nameView, @NonNull TextInputEditText phoneView,
                            @NonNull TextView phoneChangeView, @NonNull TextView changeView,
                            @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailView, @NonNull TextInputLayout birthdayLayout,
                            @NonNull TextInputEditText birthdayView, @NonNull TextInputEditText genderView,
                            @NonNull CheckBox emailSubscriptionCheckBox,
                            @NonNull CheckBox smsSubscriptionCheckBox, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.content = content;
        this.nameView = nameView;
        this.phoneView = phoneView;
        this.phoneChangeView = phoneChangeView;
        this.changeView = changeView;
        this.emailInputLayout = emailInputLayout;
        this.emailView = emailView;
        this.birthdayLayout = birthdayLayout;
        this.birthdayView = birthdayView;
        this.genderView = genderView;
        this.emailSubscriptionCheckBox = emailSubscriptionCheckBox;
        this.smsSubscriptionCheckBox = smsSubscriptionCheckBox;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and leaves the root detached.
     */
    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach. The root is added by hand only when attachToParent is
     * true, and that case needs a non-null parent.
     */
    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on any already-inflated root that is a LinearLayout and holds all sixteen ids.
     */
    @NonNull
    public static CheckoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the failure path knows which view could not be found.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested binding always receives a real
            // view.
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Field lookups follow the form's order. Example: if both email_view and save_button
            // are absent, the exception names email_view, since it is reached first and the
            // remaining lookups never run.
            id = R.id.name_view;
            TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.phone_view;
            TextInputEditText phoneView = ViewBindings.findChildViewById(rootView, id);
            if (phoneView == null) {
                break missingId;
            }

            // Two separate change links are looked up, phone_change_view here and change_view
            // next. Each is required.
            id = R.id.phone_change_view;
            TextView phoneChangeView = ViewBindings.findChildViewById(rootView, id);
            if (phoneChangeView == null) {
                break missingId;
            }

            id = R.id.change_view;
            TextView changeView = ViewBindings.findChildViewById(rootView, id);
            if (changeView == null) {
                break missingId;
            }

            // The TextInputLayout and its TextInputEditText are looked up by separate ids. A
            // layout that gives only one of them an id fails here or on the next lookup.
            id = R.id.email_input_layout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.email_view;
            TextInputEditText emailView = ViewBindings.findChildViewById(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = R.id.birthday_layout;
            TextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayLayout == null) {
                break missingId;
            }

            id = R.id.birthday_view;
            TextInputEditText birthdayView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayView == null) {
                break missingId;
            }

            id = R.id.gender_view;
            TextInputEditText genderView = ViewBindings.findChildViewById(rootView, id);
            if (genderView == null) {
                break missingId;
            }

            // Both subscription checkboxes are required, even though they are independent options.
            id = R.id.email_subscription_check_box;
            CheckBox emailSubscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (emailSubscriptionCheckBox == null) {
                break missingId;
            }

            id = R.id.sms_subscription_check_box;
            CheckBox smsSubscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (smsSubscriptionCheckBox == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // The constructor arguments follow the field order. The cast throws if the root is not
            // a LinearLayout.
            return new CheckoutBinding((LinearLayout) rootView, toolbar, contentContainer, content, nameView, phoneView, phoneChangeView, changeView, emailInputLayout, emailView, birthdayLayout, birthdayView, genderView, emailSubscriptionCheckBox, smsSubscriptionCheckBox, saveButton);
        }
        // The failing id is turned into its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
