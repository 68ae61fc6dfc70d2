/*
 * Binds an order-progress layout made of a delivery row and four steps, each with an icon plus a
 * text or a label. It can only be inflated into an existing parent: the layout's views are added
 * straight into that parent, and bind then searches the parent for the twelve children. rootView
 * is therefore the parent itself, not a new view. A missing child ends binding with a
 * NullPointerException naming the first absent id. Checking runs in field order from delivery_icon
 * to step3_label.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of order_step.xml, with a View at the root.
 */
public final class OrderStepBinding implements ViewBinding {
    /**
     * The parent passed to inflate, or whatever view bind received; never a view created just for
     * this binding.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView deliveryIcon;

    @NonNull
    public final TextView deliveryText;

    /**
     * Step 0 has only a text, steps 1 and 2 have both a label and a text, and step 3 has only a
     * label. bind expects exactly these ids.
     */
    @NonNull
    public final ImageView step0Icon;

    @NonNull
    public final TextView step0Text;

    @NonNull
    public final ImageView step1Icon;

    @NonNull
    public final TextView step1Label;

    @NonNull
    public final TextView step1Text;

    @NonNull
    public final ImageView step2Icon;

    @NonNull
    public final TextView step2Label;

    @NonNull
    public final TextView step2Text;

    @NonNull
    public final ImageView step3Icon;

    @NonNull
    public final TextView step3Label;

    /**
     * Private; every instance comes from bind with all twelve views found.
     */
    private OrderStepBinding(@NonNull View rootView, @NonNull ImageView deliveryIcon,
                             @NonNull TextView deliveryText, @NonNull ImageView step0Icon,
                             @NonNull TextView step0Text, @NonNull ImageView step1Icon,
                             @NonNull TextView step1Label, @NonNull TextView step1Text,
                             @NonNull ImageView step2Icon, @NonNull TextView step2Label,
                             @NonNull TextView step2Text, @NonNull ImageView step3Icon,
                             @NonNull TextView step3Label) {
        this.rootView = rootView;
        this.deliveryIcon = deliveryIcon;
        this.deliveryText = deliveryText;
        this.step0Icon = step0Icon;
        this.step0Text = step0Text;
        this.step1Icon = step1Icon;
        this.step1Label = step1Label;
        this.step1Text = step1Text;
        this.step2Icon = step2Icon;
        this.step2Label = step2Label;
        this.step2Text = step2Text;
        this.step3Icon = step3Icon;
        this.step3Label = step3Label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderStepBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime. This check makes a null parent fail at once,
        // with the message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, and its return value is
        // ignored because parent is what gets bound.
        inflater.inflate(R.layout.order_step, parent);
        // Lookups return the first matching descendant. Views already in parent with the same ids
        // may therefore be picked instead of the newly inflated ones.
        return bind(parent);
    }

    @NonNull
    public static OrderStepBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup so that the error path can name whichever view was
        // missing.
        missingId: {
            id = R.id.delivery_icon;
            ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
            if (deliveryIcon == null) {
                break missingId;
            }

            id = R.id.delivery_text;
            TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
            if (deliveryText == null) {
                break missingId;
            }

            id = R.id.step0_icon;
            ImageView step0Icon = ViewBindings.findChildViewById(rootView, id);
            if (step0Icon == null) {
                break missingId;
            }

            id = R.id.step0_text;
            TextView step0Text = ViewBindings.findChildViewById(rootView, id);
            if (step0Text == null) {
                break missingId;
            }

            id = R.id.step1_icon;
            ImageView step1Icon = ViewBindings.findChildViewById(rootView, id);
            if (step1Icon == null) {
                break missingId;
            }

            id = R.id.step1_label;
            TextView step1Label = ViewBindings.findChildViewById(rootView, id);
            if (step1Label == null) {
                break missingId;
            }

            id = R.id.step1_text;
            TextView step1Text = ViewBindings.findChildViewById(rootView, id);
            if (step1Text == null) {
                break missingId;
            }

            id = R.id.step2_icon;
            ImageView step2Icon = ViewBindings.findChildViewById(rootView, id);
            if (step2Icon == null) {
                break missingId;
            }

            id = R.id.step2_label;
            TextView step2Label = ViewBindings.findChildViewById(rootView, id);
            if (step2Label == null) {
                break missingId;
            }

            id = R.id.step2_text;
            TextView step2Text = ViewBindings.findChildViewById(rootView, id);
            if (step2Text == null) {
                break missingId;
            }

            id = R.id.step3_icon;
            ImageView step3Icon = ViewBindings.findChildViewById(rootView, id);
            if (step3Icon == null) {
                break missingId;
            }

            id = R.id.step3_label;
            TextView step3Label = ViewBindings.findChildViewById(rootView, id);
            if (step3Label == null) {
                break missingId;
            }
            // The (View) cast always succeeds; the root keeps whatever type the caller passed in.
            return new OrderStepBinding((View) rootView, deliveryIcon, deliveryText, step0Icon, step0Text, step1Icon, step1Label, step1Text, step2Icon, step2Label, step2Text, step3Icon, step3Label);
        }
        // Example: if step2_label is absent, the first eight lookups pass and the ninth breaks, so
        // the message ends in :id/step2_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
