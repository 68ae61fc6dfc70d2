/*
 * Binds a layout whose FrameLayout root holds a single PaymentMethodButton. inflate expands the
 * layout and optionally attaches it, then bind finds the button by id and wraps it together with
 * the root. The holder is immutable, so binding a different view tree means calling bind again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.PaymentMethodButton;

/**
 * Holds the views of item_payment_method.xml, with a FrameLayout at the root.
 */
public final class ItemPaymentMethodBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PaymentMethodButton paymentMethodButton;

    private ItemPaymentMethodBinding(@NonNull FrameLayout rootView,
                                     @NonNull PaymentMethodButton paymentMethodButton) {
        this.rootView = rootView;
        this.paymentMethodButton = paymentMethodButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_payment_method, parent, false);
        // Attaching happens here, not inside the inflater, so bind always receives the layout's
        // own root rather than the parent. With attachToParent true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.payment_method_button;
            // findChildViewById searches below rootView, so the button must be a descendant of the
            // root, not the root itself. A view with this id but another type fails with
            // ClassCastException on assignment.
            PaymentMethodButton paymentMethodButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodButton == null) {
                break missingId;
            }
            return new ItemPaymentMethodBinding((FrameLayout) rootView, paymentMethodButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
