/*
 * Binds an attachment tile: a FrameLayout root holding an attachment image and a remove image.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, then
 * runs bind. bind requires both images and builds the binding from them.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_attachment.xml, with a FrameLayout at the root.
 */
public final class LayoutAttachmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView attachment;

    @NonNull
    public final ImageView remove;

    private LayoutAttachmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView attachment,
                                    @NonNull ImageView remove) {
        this.rootView = rootView;
        this.attachment = attachment;
        this.remove = remove;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent null, as in the one-argument inflate, the layout root gets no layout params
        // from a parent.
        View root = inflater.inflate(R.layout.layout_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAttachmentBinding bind(@NonNull View rootView) {
        int id;
        // attachment is checked before remove. If both are absent the error names attachment,
        // since the first break leaves id at R.id.attachment.
        missingId: {
            id = R.id.attachment;
            ImageView attachment = ViewBindings.findChildViewById(rootView, id);
            if (attachment == null) {
                break missingId;
            }

            id = R.id.remove;
            ImageView remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }
            // Only reached when both lookups succeeded, so neither ImageView field can be null.
            return new LayoutAttachmentBinding((FrameLayout) rootView, attachment, remove);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
