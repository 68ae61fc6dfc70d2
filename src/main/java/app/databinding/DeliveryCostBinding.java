/*
 * Gives typed access to the one text view of the delivery cost layout. Both inflate forms end in
 * bind, which throws NullPointerException naming the id if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of delivery_cost.xml, with a FrameLayout at the root.
 */
public final class DeliveryCostBinding implements ViewBinding {
    /**
     * Public here, besides being returned by getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView deliveryCostText;

    private DeliveryCostBinding(@NonNull FrameLayout rootView, @NonNull TextView deliveryCostText) {
        this.rootView = rootView;
        this.deliveryCostText = deliveryCostText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeliveryCostBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeliveryCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added afterward, so bind gets the layout's own root
        // rather than the parent that an attaching inflate returns.
        View root = inflater.inflate(R.layout.delivery_cost, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeliveryCostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.delivery_cost_text;
            TextView deliveryCostText = ViewBindings.findChildViewById(rootView, id);
            if (deliveryCostText == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new DeliveryCostBinding((FrameLayout) rootView, deliveryCostText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
