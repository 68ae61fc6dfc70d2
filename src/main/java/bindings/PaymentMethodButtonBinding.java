/*
 * Finds a title TextView and an email TextView under a root view and keeps them with that root.
 * inflate adds the layout's views into an existing parent and binds to that parent. bind works on
 * any view that already holds both children and throws if either is missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of payment_method_button.xml, with a View at the root.
 */
public final class PaymentMethodButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView paymentButtonTitle;

    @NonNull
    public final TextView paymentButtonEmailText;

    private PaymentMethodButtonBinding(@NonNull View rootView, @NonNull TextView paymentButtonTitle,
                                       @NonNull TextView paymentButtonEmailText) {
        this.rootView = rootView;
        this.paymentButtonTitle = paymentButtonTitle;
        this.paymentButtonEmailText = paymentButtonEmailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentMethodButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced, so a null parent is rejected here by name before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this form attaches the inflated views to it, so the parent
        // itself becomes the binding's root.
        inflater.inflate(R.layout.payment_method_button, parent);
        return bind(parent);
    }

    @NonNull
    public static PaymentMethodButtonBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break it names the missing view: a found
        // title with no email text reports the email id.
        missingId: {
            id = R.id.payment_button_title;
            TextView paymentButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentButtonTitle == null) {
                break missingId;
            }

            id = R.id.payment_button_email_text;
            TextView paymentButtonEmailText = ViewBindings.findChildViewById(rootView, id);
            if (paymentButtonEmailText == null) {
                break missingId;
            }
            return new PaymentMethodButtonBinding((View) rootView, paymentButtonTitle, paymentButtonEmailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
