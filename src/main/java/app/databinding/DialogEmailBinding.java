/*
 * Gives typed access to the email field and confirm button of the email dialog layout. Both
 * inflate forms inflate without attaching and then call bind. bind looks up each child in order
 * and throws NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of dialog_email.xml, with a LinearLayout at the root.
 */
public final class DialogEmailBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText emailView;

    @NonNull
    public final Button confirmButton;

    private DialogEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText emailView,
                               @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.emailView = emailView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither parent nor attach, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that bind receives the dialog root, not the parent that an
        // attaching inflate would return.
        View root = inflater.inflate(R.layout.dialog_email, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmailBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so the throw below names the missing view.
        missingId: {
            id = R.id.email_view;
            // A view with this id that is not an EditText throws ClassCastException rather than
            // breaking.
            EditText emailView = ViewBindings.findChildViewById(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws.
            return new DialogEmailBinding((LinearLayout) rootView, emailView, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
