/*
 * Gives typed access to a screen inflated from R.layout.activity_profile. That screen has a
 * toolbar include, a content container, a name text and three text buttons, with dividers between
 * the buttons. inflate builds the tree and passes its root to bind. bind finds ten required views
 * in a fixed order and passes them to the private constructor. It throws on the first one missing,
 * so an instance never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;

/**
 * Holds the views of activity_profile.xml, with a LinearLayout at the root.
 */
public final class CartBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot for use as the screen's content view.
     */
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
    public final TextView nameText;

    @NonNull
    public final TextView pointsButton;

    /**
     * Plain View, since a divider needs no subclass methods. It is still required, so removing it
     * from the layout makes bind throw.
     */
    @NonNull
    public final View pointsDivider;

    @NonNull
    public final TextView paymentsButton;

    @NonNull
    public final View paymentsDivider;

    @NonNull
    public final TextView settingsButton;

    /**
     * Private; bind checks each argument against null before calling this.
     */
    private CartBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar,
                        @NonNull FrameLayout contentContainer, @NonNull LinearLayout content,
                        @NonNull TextView nameText, @NonNull TextView pointsButton,
                        @NonNull View pointsDivider, @NonNull TextView paymentsButton,
                        @NonNull View paymentsDivider, @NonNull TextView settingsButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.content = content;
        this.nameText = nameText;
        this.pointsButton = pointsButton;
        this.pointsDivider = pointsDivider;
        this.paymentsButton = paymentsButton;
        this.paymentsDivider = paymentsDivider;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attach, leaving the caller to place the
     * returned root.
     */
    @NonNull
    public static CartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach false, and addView is called only when asked. A true
     * attachToParent therefore needs a non-null parent.
     */
    @NonNull
    public static CartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * May be called on a root inflated elsewhere, provided it is a LinearLayout that contains
     * every required id.
     */
    @NonNull
    public static CartBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the failure path after the block can report it.
        int id;
        missingId: {
            // The checks run in the order of the fields. If both points_button and settings_button
            // are missing, the message names points_button, because the block is left at the first
            // null.
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // This step runs only after the toolbar view was found, so the nested binding is never
            // given null.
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

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.points_button;
            TextView pointsButton = ViewBindings.findChildViewById(rootView, id);
            if (pointsButton == null) {
                break missingId;
            }

            // A divider is checked like any other view; a layout without it fails here even if all
            // the buttons exist.
            id = R.id.points_divider;
            View pointsDivider = ViewBindings.findChildViewById(rootView, id);
            if (pointsDivider == null) {
                break missingId;
            }

            id = R.id.payments_button;
            TextView paymentsButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentsButton == null) {
                break missingId;
            }

            id = R.id.payments_divider;
            View paymentsDivider = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDivider == null) {
                break missingId;
            }

            id = R.id.settings_button;
            TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            // The cast to LinearLayout throws if the root is of any other type.
            return new CartBinding((LinearLayout) rootView, toolbar, contentContainer, content, nameText, pointsButton, pointsDivider, paymentsButton, paymentsDivider, settingsButton);
        }
        // getResourceName turns the failing id into its package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so callers that catch it cannot tell a
        // missing view from other null errors.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
