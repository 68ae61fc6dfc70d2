/*
 * Binds activity_demo.xml: inflate creates the view tree, and bind finds the cart_button and
 * phone_input children and keeps them with the root. The lookups run in a fixed order and stop at
 * the first missing view. That view's resource name goes into a NullPointerException.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;
import com.telvavik.deliveryguru.ui.widget.PhoneInputView;

/**
 * Holds the views of activity_demo.xml, with a LinearLayout at the root.
 */
public final class ActivityDemoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CartButton cartButton;

    @NonNull
    public final PhoneInputView phoneInput;

    private ActivityDemoBinding(@NonNull LinearLayout rootView, @NonNull CartButton cartButton,
                                @NonNull PhoneInputView phoneInput) {
        this.rootView = rootView;
        this.cartButton = cartButton;
        this.phoneInput = phoneInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it. The
        // parent also supplies layout params during inflation.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cart_button;
            // The found view is cast to CartButton through the generic return type, so a view of
            // another class under this id throws ClassCastException.
            CartButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }

            // This line is reached only after cart_button is found. If phone_input is missing, id
            // now holds its id, so the error names phone_input and not cart_button.
            id = R.id.phone_input;
            PhoneInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            return new ActivityDemoBinding((LinearLayout) rootView, cartButton, phoneInput);
        }
        // getResourceName gives the full package:type/entry name, for example a name ending in
        // id/phone_input.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
