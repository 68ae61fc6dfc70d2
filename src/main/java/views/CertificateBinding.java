/*
 * View binding for the certificate layout. inflate creates the layout and passes it to bind, which
 * looks up the three children by id. A binding is built only when all three are found. The
 * constructor is private, so bind is the only way to get a binding, and every field is therefore
 * non-null.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_certificate.xml, with a LinearLayout at the root.
 */
public final class CertificateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText certificateEditText;

    @NonNull
    public final TextView certificateRightText;

    @NonNull
    public final Button certificateApplyButton;

    private CertificateBinding(@NonNull LinearLayout rootView, @NonNull EditText certificateEditText,
                               @NonNull TextView certificateRightText,
                               @NonNull Button certificateApplyButton) {
        this.rootView = rootView;
        this.certificateEditText = certificateEditText;
        this.certificateRightText = certificateRightText;
        this.certificateApplyButton = certificateApplyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CertificateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens through addView below when
        // requested, so root is the inflated view and never the parent.
        View root = inflater.inflate(R.layout.layout_certificate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the error below can name the view that was missing.
        int id;
        // The labelled block lets any failed lookup jump straight to the error. If
        // certificateRightText is missing, the button is never looked up and the message names
        // certificateRightText's resource.
        missingId: {
            id = R.id.certificateEditText;
            EditText certificateEditText = ViewBindings.findChildViewById(rootView, id);
            if (certificateEditText == null) {
                break missingId;
            }

            id = R.id.certificateRightText;
            TextView certificateRightText = ViewBindings.findChildViewById(rootView, id);
            if (certificateRightText == null) {
                break missingId;
            }

            id = R.id.certificateApplyButton;
            Button certificateApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (certificateApplyButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new CertificateBinding((LinearLayout) rootView, certificateEditText, certificateRightText, certificateApplyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName returns the id's full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
