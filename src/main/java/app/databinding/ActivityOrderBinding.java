/*
 * Gives typed access to the views of the order details layout, each found once by id. inflate
 * builds the layout with no parent and hands it to bind, which looks up every child in a fixed
 * order and builds the binding only when all are present. The first missing id throws
 * NullPointerException naming it, so the layout and this class must keep the same ids and view
 * types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_order.xml, the order details screen, with a LinearLayout at the root.
 */
public final class ActivityOrderBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot as ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view is final and non-null after bind succeeds, so callers need no null checks.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView orderNumber;

    @NonNull
    public final TextView orderStatus;

    @NonNull
    public final TextView totalPrice;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final Button repeatButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button notificationsButton;

    /**
     * Private so that instances come only from bind, after every view is found.
     */
    private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull TextView errorText, @NonNull TextView orderNumber, @NonNull TextView orderStatus, @NonNull TextView totalPrice, @NonNull LinearLayout itemsContainer, @NonNull Button repeatButton, @NonNull Button cancelButton, @NonNull Button notificationsButton) {
        this.rootView = rootView;
        this.progress = progress;
        this.errorText = errorText;
        this.orderNumber = orderNumber;
        this.orderStatus = orderStatus;
        this.totalPrice = totalPrice;
        this.itemsContainer = itemsContainer;
        this.repeatButton = repeatButton;
        this.cancelButton = cancelButton;
        this.notificationsButton = notificationsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and the caller
        // attaches the root itself, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_order, null, false));
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so after a break it names the missing view.
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the single error
        // path below.
        missingId: {
            id = R.id.progress;
            // findChildViewById searches below the root; a view with this id but another class
            // throws ClassCastException instead of breaking.
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.order_number;
            TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            id = R.id.order_status;
            TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
            if (orderStatus == null) {
                break missingId;
            }

            id = R.id.total_price;
            TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }

            id = R.id.items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) {
                break missingId;
            }

            id = R.id.repeat_button;
            Button repeatButton = ViewBindings.findChildViewById(rootView, id);
            if (repeatButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.notifications_button;
            Button notificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationsButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityOrderBinding((LinearLayout) rootView, progress, errorText, orderNumber, orderStatus, totalPrice, itemsContainer, repeatButton, cancelButton, notificationsButton);
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
