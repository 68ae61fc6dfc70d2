/*
 * Gives typed access to the views of the total_layout layout. inflate creates the layout and hands
 * its root to bind, which looks up every required child by id and builds the binding, or throws
 * and names the first id it cannot find. The constructor is private, so every instance comes
 * through bind with all sixteen children present. getRoot returns the same view that bind
 * received, and no field changes after construction.
 */
package views;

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
 * Holds the views of total_layout.xml, with a LinearLayout at the root.
 */
public final class TotalLayoutBinding implements ViewBinding {
    /**
     * The view bind received as the layout's root; bind throws ClassCastException if that root is
     * not a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView priceTitle;

    @NonNull
    public final TextView oldPrice;

    @NonNull
    public final TextView discountName;

    @NonNull
    public final TextView discountPrice;

    @NonNull
    public final TextView deliveryPriceName;

    @NonNull
    public final TextView deliveryPriceView;

    /**
     * The only child held as a LinearLayout rather than a TextView; the assignment in bind fails
     * with ClassCastException if the view with this id has another type.
     */
    @NonNull
    public final LinearLayout certificateContainer;

    @NonNull
    public final TextView certificateValue;

    @NonNull
    public final TextView bonusTitle;

    @NonNull
    public final TextView bonusSpentName;

    @NonNull
    public final TextView bonusSpent;

    @NonNull
    public final TextView bonusExpectedName;

    @NonNull
    public final TextView bonusExpected;

    @NonNull
    public final TextView totalTitle;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView vatMessage;

    private TotalLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView priceTitle,
                               @NonNull TextView oldPrice, @NonNull TextView discountName,
                               @NonNull TextView discountPrice, @NonNull TextView deliveryPriceName,
                               @NonNull TextView deliveryPriceView,
                               @NonNull LinearLayout certificateContainer,
                               @NonNull TextView certificateValue, @NonNull TextView bonusTitle,
                               @NonNull TextView bonusSpentName, @NonNull TextView bonusSpent,
                               @NonNull TextView bonusExpectedName, @NonNull TextView bonusExpected,
                               @NonNull TextView totalTitle, @NonNull TextView total,
                               @NonNull TextView vatMessage) {
        this.rootView = rootView;
        this.priceTitle = priceTitle;
        this.oldPrice = oldPrice;
        this.discountName = discountName;
        this.discountPrice = discountPrice;
        this.deliveryPriceName = deliveryPriceName;
        this.deliveryPriceView = deliveryPriceView;
        this.certificateContainer = certificateContainer;
        this.certificateValue = certificateValue;
        this.bonusTitle = bonusTitle;
        this.bonusSpentName = bonusSpentName;
        this.bonusSpent = bonusSpent;
        this.bonusExpectedName = bonusExpectedName;
        this.bonusExpected = bonusExpected;
        this.totalTitle = totalTitle;
        this.total = total;
        this.vatMessage = vatMessage;
    }

    /**
     * Returns the root stored at bind time, the view to add to a parent or set as content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from one and stays
     * unattached.
     */
    @NonNull
    public static TotalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TotalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout parameters
        // that suit the parent, and leaves the adding to the step below.
        View root = inflater.inflate(R.layout.total_layout, parent, false);
        // When attachToParent is true the caller must pass a parent, because the new root is added
        // to it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view tree that is already inflated, as inflate does right after creating one.
     */
    @NonNull
    public static TotalLayoutBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so after a break it names the view that was missing.
        int id;
        // Each lookup searches rootView's descendants, and the first null jumps past the return to
        // the error below, so later ids are never looked up. For example, if oldPrice is absent,
        // id still equals R.id.oldPrice when the block is left.
        missingId: {
            id = R.id.priceTitle;
            TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
            if (priceTitle == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.discountName;
            TextView discountName = ViewBindings.findChildViewById(rootView, id);
            if (discountName == null) {
                break missingId;
            }

            id = R.id.discountPrice;
            TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
            if (discountPrice == null) {
                break missingId;
            }

            id = R.id.deliveryPriceName;
            TextView deliveryPriceName = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPriceName == null) {
                break missingId;
            }

            id = R.id.deliveryPriceView;
            TextView deliveryPriceView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPriceView == null) {
                break missingId;
            }

            id = R.id.certificateContainer;
            LinearLayout certificateContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificateContainer == null) {
                break missingId;
            }

            id = R.id.certificateValue;
            TextView certificateValue = ViewBindings.findChildViewById(rootView, id);
            if (certificateValue == null) {
                break missingId;
            }

            id = R.id.bonusTitle;
            TextView bonusTitle = ViewBindings.findChildViewById(rootView, id);
            if (bonusTitle == null) {
                break missingId;
            }

            id = R.id.bonusSpentName;
            TextView bonusSpentName = ViewBindings.findChildViewById(rootView, id);
            if (bonusSpentName == null) {
                break missingId;
            }

            id = R.id.bonusSpent;
            TextView bonusSpent = ViewBindings.findChildViewById(rootView, id);
            if (bonusSpent == null) {
                break missingId;
            }

            id = R.id.bonusExpectedName;
            TextView bonusExpectedName = ViewBindings.findChildViewById(rootView, id);
            if (bonusExpectedName == null) {
                break missingId;
            }

            id = R.id.bonusExpected;
            TextView bonusExpected = ViewBindings.findChildViewById(rootView, id);
            if (bonusExpected == null) {
                break missingId;
            }

            id = R.id.totalTitle;
            TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
            if (totalTitle == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.vatMessage;
            TextView vatMessage = ViewBindings.findChildViewById(rootView, id);
            if (vatMessage == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups succeeded.
            return new TotalLayoutBinding((LinearLayout) rootView, priceTitle, oldPrice, discountName, discountPrice, deliveryPriceName, deliveryPriceView, certificateContainer, certificateValue, bonusTitle, bonusSpentName, bonusSpent, bonusExpectedName, bonusExpected, totalTitle, total, vatMessage);
        }
        // Turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks any required id fails here, at bind time, rather than later when the
        // field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
