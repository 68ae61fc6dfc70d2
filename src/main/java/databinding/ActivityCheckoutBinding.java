/*
 * Binds the checkout layout under a FrameLayout root. Eight of its parts are included layouts,
 * each wrapped in its own binding: the toolbar, shipping, time, people count, payment, bonus,
 * certificate and total sections. The rest are plain views: a NestedScrollView, a comment field, a
 * cart items container, a show-items control, a continue button and a loading container. inflate
 * creates the tree and passes it to bind. bind resolves the fifteen children in layout order,
 * wrapping each included section as soon as it is found, and throws on the first id that is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;
import views.CertificateBinding;
import views.TotalLayoutBinding;

/**
 * Holds the views of activity_checkout.xml, with a FrameLayout at the root.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Wraps the included toolbar layout found under R.id.app_bar_layout. This is a binding object,
     * not the app bar view itself.
     */
    @NonNull
    public final LayoutToolbarBinding appBarLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Like the section fields below it, this holds a nested binding, not a view. Each section's
     * own widgets are reached through its binding.
     */
    @NonNull
    public final LayoutCheckoutShippingBinding shippingContainer;

    @NonNull
    public final LayoutCheckoutTimeBinding timeLayout;

    @NonNull
    public final LayoutPeopleCountBinding peopleCountLayout;

    @NonNull
    public final LayoutCheckoutPaymentBinding paymentMethodLayout;

    @NonNull
    public final LayoutCheckoutBonusBinding bonusLayout;

    /**
     * CertificateBinding comes from the views package, unlike the checkout section bindings above,
     * which sit in this package.
     */
    @NonNull
    public final CertificateBinding certificateLayout;

    @NonNull
    public final EditText commentEdit;

    @NonNull
    public final LinearLayout cartItemsContainer;

    /**
     * Declared as a TextView, not a Button. Only the TextView API is available on it without a
     * cast.
     */
    @NonNull
    public final TextView showItemsButton;

    /**
     * Nested binding from the views package, built from the view found under R.id.total_layout.
     */
    @NonNull
    public final TotalLayoutBinding totalLayout;

    @NonNull
    public final Button continueButton;

    /**
     * A FrameLayout found by its own id in bind. This field never refers to the root, even though
     * the root is also a FrameLayout.
     */
    @NonNull
    public final FrameLayout loadingContainer;

    /**
     * bind passes all fifteen values by position. Several parameters share a type (the two
     * FrameLayouts, for example), so a change in order here must be matched in bind.
     */
    private ActivityCheckoutBinding(@NonNull FrameLayout rootView,
                                    @NonNull LayoutToolbarBinding appBarLayout,
                                    @NonNull NestedScrollView scrollView,
                                    @NonNull LayoutCheckoutShippingBinding shippingContainer,
                                    @NonNull LayoutCheckoutTimeBinding timeLayout,
                                    @NonNull LayoutPeopleCountBinding peopleCountLayout,
                                    @NonNull LayoutCheckoutPaymentBinding paymentMethodLayout,
                                    @NonNull LayoutCheckoutBonusBinding bonusLayout,
                                    @NonNull CertificateBinding certificateLayout,
                                    @NonNull EditText commentEdit,
                                    @NonNull LinearLayout cartItemsContainer,
                                    @NonNull TextView showItemsButton,
                                    @NonNull TotalLayoutBinding totalLayout,
                                    @NonNull Button continueButton, @NonNull FrameLayout loadingContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.scrollView = scrollView;
        this.shippingContainer = shippingContainer;
        this.timeLayout = timeLayout;
        this.peopleCountLayout = peopleCountLayout;
        this.paymentMethodLayout = paymentMethodLayout;
        this.bonusLayout = bonusLayout;
        this.certificateLayout = certificateLayout;
        this.commentEdit = commentEdit;
        this.cartItemsContainer = cartItemsContainer;
        this.showItemsButton = showItemsButton;
        this.totalLayout = totalLayout;
        this.continueButton = continueButton;
        this.loadingContainer = loadingContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container LayoutParams and no attachment. The caller must place
        // the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's FrameLayout root, which is
        // what bind casts.
        View root = inflater.inflate(R.layout.activity_checkout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so whenever control breaks out of this block it
        // still holds the id that failed. Views and section bindings built before that point are
        // dropped.
        missingId: {
            id = R.id.app_bar_layout;
            View appBarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayoutView == null) {
                break missingId;
            }
            // Wrapping happens at once, so section bindings are created in layout order and an
            // error inside any of them appears before later lookups run.
            LayoutToolbarBinding appBarLayout = LayoutToolbarBinding.bind(appBarLayoutView);

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.shipping_container;
            View shippingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (shippingContainerView == null) {
                break missingId;
            }
            LayoutCheckoutShippingBinding shippingContainer = LayoutCheckoutShippingBinding.bind(shippingContainerView);

            id = R.id.time_layout;
            View timeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (timeLayoutView == null) {
                break missingId;
            }
            LayoutCheckoutTimeBinding timeLayout = LayoutCheckoutTimeBinding.bind(timeLayoutView);

            id = R.id.people_count_layout;
            View peopleCountLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (peopleCountLayoutView == null) {
                break missingId;
            }
            LayoutPeopleCountBinding peopleCountLayout = LayoutPeopleCountBinding.bind(peopleCountLayoutView);

            id = R.id.payment_method_layout;
            View paymentMethodLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLayoutView == null) {
                break missingId;
            }
            LayoutCheckoutPaymentBinding paymentMethodLayout = LayoutCheckoutPaymentBinding.bind(paymentMethodLayoutView);

            id = R.id.bonus_layout;
            View bonusLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (bonusLayoutView == null) {
                break missingId;
            }
            LayoutCheckoutBonusBinding bonusLayout = LayoutCheckoutBonusBinding.bind(bonusLayoutView);

            id = R.id.certificate_layout;
            View certificateLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (certificateLayoutView == null) {
                break missingId;
            }
            // Same find-then-wrap step as the sections above, using the CertificateBinding type
            // from the views package.
            CertificateBinding certificateLayout = CertificateBinding.bind(certificateLayoutView);

            id = R.id.comment_edit;
            EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
            if (commentEdit == null) {
                break missingId;
            }

            id = R.id.cart_items_container;
            LinearLayout cartItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cartItemsContainer == null) {
                break missingId;
            }

            id = R.id.show_items_button;
            TextView showItemsButton = ViewBindings.findChildViewById(rootView, id);
            if (showItemsButton == null) {
                break missingId;
            }

            id = R.id.total_layout;
            View totalLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (totalLayoutView == null) {
                break missingId;
            }
            // The last section wrapped. After it, only the continue button and loading container
            // remain to be found.
            TotalLayoutBinding totalLayout = TotalLayoutBinding.bind(totalLayoutView);

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.loading_container;
            FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }
            // The root must be a FrameLayout or this cast throws ClassCastException. Arguments
            // follow the constructor's parameter order.
            return new ActivityCheckoutBinding((FrameLayout) rootView, appBarLayout, scrollView, shippingContainer, timeLayout, peopleCountLayout, paymentMethodLayout, bonusLayout, certificateLayout, commentEdit, cartItemsContainer, showItemsButton, totalLayout, continueButton, loadingContainer);
        }
        // Resolves the failing id to its resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
