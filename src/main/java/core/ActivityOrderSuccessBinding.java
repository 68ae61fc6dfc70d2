/*
 * Binds the views of the order success screen: inflate parses the layout and bind looks up the
 * three required children by id. An instance only holds those references. The first lookup that
 * fails ends the search and is reported by resource name in a NullPointerException.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_order_success.xml, with a LinearLayout at the root.
 */
public final class ActivityOrderSuccessBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backIbnSuccess;

    @NonNull
    public final TextView orderInfo;

    @NonNull
    public final Button trackOrderButton;

    /**
     * Private, so instances come only from bind, which passes a view for every field.
     */
    private ActivityOrderSuccessBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageButton backIbnSuccess, @NonNull TextView orderInfo,
                                        @NonNull Button trackOrderButton) {
        this.rootView = rootView;
        this.backIbnSuccess = backIbnSuccess;
        this.orderInfo = orderInfo;
        this.trackOrderButton = trackOrderButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply the root's layout params. Attaching, when asked,
        // happens on the next line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_order_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderSuccessBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id of the
        // missing view.
        missingId: {
            id = R.id.back_ibn_success;
            // findChildViewById searches the root's descendants, not rootView itself.
            ImageButton backIbnSuccess = ViewBindings.findChildViewById(rootView, id);
            if (backIbnSuccess == null) {
                break missingId;
            }

            id = R.id.order_info;
            TextView orderInfo = ViewBindings.findChildViewById(rootView, id);
            if (orderInfo == null) {
                break missingId;
            }

            id = R.id.track_order_button;
            Button trackOrderButton = ViewBindings.findChildViewById(rootView, id);
            if (trackOrderButton == null) {
                break missingId;
            }
            // The cast expects the layout's root to be a LinearLayout. Any other root type fails
            // here with ClassCastException.
            return new ActivityOrderSuccessBinding((LinearLayout) rootView, backIbnSuccess, orderInfo, trackOrderButton);
        }
        // getResourceName gives the full form, such as com.telvavik.deliveryguru:id/order_info,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
