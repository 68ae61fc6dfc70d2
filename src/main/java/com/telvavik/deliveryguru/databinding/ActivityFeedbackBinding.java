/*
 * Binds activity_feedback.xml: inflate builds the view tree, and bind looks up the toolbar, the
 * reason field and list, the email and message fields, the attachments row, the add-attachment
 * image and the submit button. The toolbar is wrapped in its own LayoutToolbarBinding, so its
 * inner views are reached through the toolbar field. The lookups go in a fixed order and stop at
 * the first missing view, which is named in a NullPointerException, so a returned binding always
 * holds all nine views.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_feedback.xml, with a LinearLayout at the root.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a view; its root is the toolbar view found by id.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final EditText reasonView;

    /**
     * A LinearLayout separate from the root, found by the id reason_list.
     */
    @NonNull
    public final LinearLayout reasonList;

    @NonNull
    public final EditText emailView;

    @NonNull
    public final EditText messageView;

    @NonNull
    public final LinearLayout attachments;

    @NonNull
    public final AppCompatImageView newAttachmentButton;

    @NonNull
    public final Button submitButton;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every view for null.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar,
                                    @NonNull EditText reasonView, @NonNull LinearLayout reasonList,
                                    @NonNull EditText emailView, @NonNull EditText messageView,
                                    @NonNull LinearLayout attachments,
                                    @NonNull AppCompatImageView newAttachmentButton,
                                    @NonNull Button submitButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.reasonView = reasonView;
        this.reasonList = reasonList;
        this.emailView = emailView;
        this.messageView = messageView;
        this.attachments = attachments;
        this.newAttachmentButton = newAttachmentButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here stops the inflater from attaching the view. The manual addView
        // below attaches it instead, and that call needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the break leaves the id of the first missing view.
        // Example: if the toolbar and reason_view exist but reason_list is absent, the error names
        // reason_list.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound before the remaining lookups run, so anything
            // LayoutToolbarBinding.bind throws ends this bind at that point.
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

            id = R.id.reason_view;
            // Each generic lookup is cast to its declared type on assignment, so a different
            // widget under this id throws ClassCastException.
            EditText reasonView = ViewBindings.findChildViewById(rootView, id);
            if (reasonView == null) {
                break missingId;
            }

            id = R.id.reason_list;
            LinearLayout reasonList = ViewBindings.findChildViewById(rootView, id);
            if (reasonList == null) {
                break missingId;
            }

            id = R.id.email_view;
            EditText emailView = ViewBindings.findChildViewById(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = R.id.message_view;
            EditText messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.attachments;
            LinearLayout attachments = ViewBindings.findChildViewById(rootView, id);
            if (attachments == null) {
                break missingId;
            }

            id = R.id.new_attachment_button;
            AppCompatImageView newAttachmentButton = ViewBindings.findChildViewById(rootView, id);
            if (newAttachmentButton == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            return new ActivityFeedbackBinding((LinearLayout) rootView, toolbar, reasonView, reasonList, emailView, messageView, attachments, newAttachmentButton, submitButton);
        }
        // Turns the numeric id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
