/*
 * Holds the views of one row of the orders list, including a SwipeLayout and a swipe action layout
 * beside the content. It has no inflate or bind factory, so whoever creates it must find each view
 * and pass them all to the public constructor.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;

/**
 * Holds the views of order_item.xml, one row of the orders list, with a LinearLayout at the root.
 */
public final class OrderItemBinding implements ViewBinding {
    /**
     * Unlike the other fields, and unlike rootView in the sibling bindings, this one is private,
     * so getRoot is the only way to reach the row's root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView discountName;

    @NonNull
    public final TextView orderId;

    @NonNull
    public final TextView paymentMethod;

    @NonNull
    public final LinearLayout swipeAction;

    @NonNull
    public final TextView shippingMethod;

    @NonNull
    public final TextView orderStatus;

    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final TextView orderDate;

    @NonNull
    public final TextView totalPriceView;

    /**
     * The parameters follow field order, and seven of them are TextViews, so swapping two of those
     * compiles yet shows data in the wrong views.
     */
    public OrderItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout content, @NonNull TextView discountName, @NonNull TextView orderId, @NonNull TextView paymentMethod, @NonNull LinearLayout swipeAction, @NonNull TextView shippingMethod, @NonNull TextView orderStatus, @NonNull SwipeLayout swipeLayout, @NonNull TextView orderDate, @NonNull TextView totalPriceView) {
        this.rootView = rootView;
        this.content = content;
        this.discountName = discountName;
        this.orderId = orderId;
        this.paymentMethod = paymentMethod;
        this.swipeAction = swipeAction;
        this.shippingMethod = shippingMethod;
        this.orderStatus = orderStatus;
        this.swipeLayout = swipeLayout;
        this.orderDate = orderDate;
        this.totalPriceView = totalPriceView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
