/*
 * Binds the payment-method screen layout under a LinearLayout root: a toolbar, a scrolling content
 * area listing payment options, and a total-price text. Each option (googlePay, cash, offline
 * card, online card, sbp) is a PaymentMethodButton. There are also areas for change options, cards
 * and sbp bindings. inflate creates the root, either detached or attached to a parent, and passes
 * it to bind. bind resolves all twenty children in one pass and builds a holder whose references
 * never change. The first child not found stops binding with a NullPointerException naming its id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.PaymentMethodButton;

/**
 * Holds the views of activity_payment_method.xml, with a LinearLayout at the root.
 */
public final class PaymentMethodBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A frame around the scroll view; both it and content are required, so a layout that drops
     * either wrapper fails to bind.
     */
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final NestedScrollView content;

    /**
     * Bound as a plain LinearLayout; this class adds or removes no children in it or in any other
     * container field.
     */
    @NonNull
    public final LinearLayout paymentMethodsContainer;

    /**
     * The googlePay option has a hint and a divider but no container field of its own, unlike
     * cash, offline card, online card and sbp.
     */
    @NonNull
    public final PaymentMethodButton googlePayButton;

    @NonNull
    public final TextView googlePayHint;

    /**
     * Typed as a plain View, so a view of any widget type with the google_pay_divider id satisfies
     * it.
     */
    @NonNull
    public final View googlePayDivider;

    /**
     * Cash, offline card, online card and sbp each have both a container field and a button field,
     * and bind requires all eight.
     */
    @NonNull
    public final LinearLayout cashContainer;

    @NonNull
    public final PaymentMethodButton cashButton;

    /**
     * changeForSection and changeForOptions are bound as separate LinearLayouts. bind requires
     * both regardless of which methods the screen later shows.
     */
    @NonNull
    public final LinearLayout changeForSection;

    @NonNull
    public final LinearLayout changeForOptions;

    @NonNull
    public final LinearLayout offlineCardContainer;

    @NonNull
    public final PaymentMethodButton offlineCardButton;

    @NonNull
    public final LinearLayout onlineCardContainer;

    @NonNull
    public final PaymentMethodButton onlineCardButton;

    /**
     * cardsContainer and sbpBindingsContainer are required like every other field; a layout
     * without either cannot be bound.
     */
    @NonNull
    public final LinearLayout cardsContainer;

    @NonNull
    public final LinearLayout sbpContainer;

    @NonNull
    public final PaymentMethodButton sbpButton;

    @NonNull
    public final LinearLayout sbpBindingsContainer;

    @NonNull
    public final TextView totalPriceText;

    /**
     * Takes the views in the order bind resolves them; it is private, so bind is the only way to
     * get an instance.
     */
    private PaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                                 @NonNull FrameLayout contentContainer, @NonNull NestedScrollView content,
                                 @NonNull LinearLayout paymentMethodsContainer,
                                 @NonNull PaymentMethodButton googlePayButton,
                                 @NonNull TextView googlePayHint, @NonNull View googlePayDivider,
                                 @NonNull LinearLayout cashContainer,
                                 @NonNull PaymentMethodButton cashButton,
                                 @NonNull LinearLayout changeForSection,
                                 @NonNull LinearLayout changeForOptions,
                                 @NonNull LinearLayout offlineCardContainer,
                                 @NonNull PaymentMethodButton offlineCardButton,
                                 @NonNull LinearLayout onlineCardContainer,
                                 @NonNull PaymentMethodButton onlineCardButton,
                                 @NonNull LinearLayout cardsContainer, @NonNull LinearLayout sbpContainer,
                                 @NonNull PaymentMethodButton sbpButton,
                                 @NonNull LinearLayout sbpBindingsContainer,
                                 @NonNull TextView totalPriceText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.content = content;
        this.paymentMethodsContainer = paymentMethodsContainer;
        this.googlePayButton = googlePayButton;
        this.googlePayHint = googlePayHint;
        this.googlePayDivider = googlePayDivider;
        this.cashContainer = cashContainer;
        this.cashButton = cashButton;
        this.changeForSection = changeForSection;
        this.changeForOptions = changeForOptions;
        this.offlineCardContainer = offlineCardContainer;
        this.offlineCardButton = offlineCardButton;
        this.onlineCardContainer = onlineCardContainer;
        this.onlineCardButton = onlineCardButton;
        this.cardsContainer = cardsContainer;
        this.sbpContainer = sbpContainer;
        this.sbpButton = sbpButton;
        this.sbpBindingsContainer = sbpBindingsContainer;
        this.totalPriceText = totalPriceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation for callers that set the root as content or add it to a container
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the inflated LinearLayout. A given parent only supplies
        // layout params until addView attaches the view, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // The twenty lookups run in field order, and any failure skips the rest. Only the first
        // missing id is reported, even when several are absent.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content;
            // A view with this id but of another widget type makes this assignment throw
            // ClassCastException rather than produce the missing-view message.
            NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.payment_methods_container;
            LinearLayout paymentMethodsContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodsContainer == null) {
                break missingId;
            }

            id = R.id.google_pay_button;
            PaymentMethodButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
            if (googlePayButton == null) {
                break missingId;
            }

            id = R.id.google_pay_hint;
            TextView googlePayHint = ViewBindings.findChildViewById(rootView, id);
            if (googlePayHint == null) {
                break missingId;
            }

            id = R.id.google_pay_divider;
            // Looked up as a View, so no type mismatch can fail this step; only absence can.
            View googlePayDivider = ViewBindings.findChildViewById(rootView, id);
            if (googlePayDivider == null) {
                break missingId;
            }

            id = R.id.cash_container;
            LinearLayout cashContainer = ViewBindings.findChildViewById(rootView, id);
            if (cashContainer == null) {
                break missingId;
            }

            id = R.id.cash_button;
            PaymentMethodButton cashButton = ViewBindings.findChildViewById(rootView, id);
            if (cashButton == null) {
                break missingId;
            }

            id = R.id.change_for_section;
            LinearLayout changeForSection = ViewBindings.findChildViewById(rootView, id);
            if (changeForSection == null) {
                break missingId;
            }

            id = R.id.change_for_options;
            LinearLayout changeForOptions = ViewBindings.findChildViewById(rootView, id);
            if (changeForOptions == null) {
                break missingId;
            }

            id = R.id.offline_card_container;
            LinearLayout offlineCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (offlineCardContainer == null) {
                break missingId;
            }

            id = R.id.offline_card_button;
            PaymentMethodButton offlineCardButton = ViewBindings.findChildViewById(rootView, id);
            if (offlineCardButton == null) {
                break missingId;
            }

            id = R.id.online_card_container;
            LinearLayout onlineCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (onlineCardContainer == null) {
                break missingId;
            }

            id = R.id.online_card_button;
            PaymentMethodButton onlineCardButton = ViewBindings.findChildViewById(rootView, id);
            if (onlineCardButton == null) {
                break missingId;
            }

            id = R.id.cards_container;
            LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardsContainer == null) {
                break missingId;
            }

            id = R.id.sbp_container;
            LinearLayout sbpContainer = ViewBindings.findChildViewById(rootView, id);
            if (sbpContainer == null) {
                break missingId;
            }

            id = R.id.sbp_button;
            PaymentMethodButton sbpButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpButton == null) {
                break missingId;
            }

            id = R.id.sbp_bindings_container;
            LinearLayout sbpBindingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (sbpBindingsContainer == null) {
                break missingId;
            }

            id = R.id.total_price_text;
            TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceText == null) {
                break missingId;
            }
            // All twenty children exist at this point; the root cast requires the layout's top
            // view to be a LinearLayout.
            return new PaymentMethodBinding((LinearLayout) rootView, toolbar, contentContainer, content, paymentMethodsContainer, googlePayButton, googlePayHint, googlePayDivider, cashContainer, cashButton, changeForSection, changeForOptions, offlineCardContainer, offlineCardButton, onlineCardContainer, onlineCardButton, cardsContainer, sbpContainer, sbpButton, sbpBindingsContainer, totalPriceText);
        }
        // Example: a layout lacking sbp_button passes seventeen lookups and breaks on the
        // eighteenth, so the message ends in :id/sbp_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
