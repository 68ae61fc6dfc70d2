/*
 * Holds the views of a cart item for either of two layouts, with variant set by whichever
 * constructor ran. Fields use general types such as View, ViewGroup and TextView so that both
 * layouts fit. In the second layout several names do not match what is stored: container is a
 * CartButton, spaceView a RelativeLayout and checkView a SwipeLayout. getRoot returns rootView for
 * variant 0 and actionsLayout otherwise, so in variant 1 rootView is just another child view.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.telvavik.deliveryguru.ui.widget.CartButton;

public final class CartItemBinding implements ViewBinding {
    // Which of the two layouts this binding holds: 0 has a ConstraintLayout root, 1 a LinearLayout root.
    public final int variant;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final View rootView;

    /**
     * A LinearLayout in variant 0 and a CartButton in variant 1.
     */
    @NonNull
    public final ViewGroup container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final View spaceView;

    @NonNull
    public final View checkView;

    /**
     * Many parameters share a type, such as the LinearLayouts and the TextViews, so swapped
     * arguments still compile; callers must follow this exact order.
     */
    public CartItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionsLayout,
                           @NonNull AppCompatTextView countView, @NonNull LinearLayout layout,
                           @NonNull TextView titleView, @NonNull ImageView imageView,
                           @NonNull TextView nameView, @NonNull TextView priceView,
                           @NonNull AppCompatImageView iconView, @NonNull LinearLayout container,
                           @NonNull AppCompatTextView subtitleView, @NonNull Space spaceView,
                           @NonNull CheckBox checkView) {
        this.variant = 0;
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.countView = countView;
        this.layout = layout;
        this.titleView = titleView;
        this.imageView = imageView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.iconView = iconView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.spaceView = spaceView;
        this.checkView = checkView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                // The cast holds because variant 0 is set only by the first constructor, which
                // takes a ConstraintLayout root.
                return (ConstraintLayout) rootView;
            default:
                // Any variant other than 0 returns actionsLayout; only the second constructor sets
                // variant 1.
                return actionsLayout;
        }
    }

    /**
     * In the second layout actionsLayout is the root that getRoot returns, while rootView takes an
     * ordinary child view.
     */
    public CartItemBinding(@NonNull LinearLayout actionsLayout, @NonNull View rootView,
                           @NonNull CartButton container, @NonNull TextView titleView,
                           @NonNull TextView nameView, @NonNull AppCompatImageView iconView,
                           @NonNull ImageView imageView, @NonNull TextView priceView,
                           @NonNull TextView countView, @NonNull TextView subtitleView,
                           @NonNull LinearLayout layout, @NonNull RelativeLayout spaceView,
                           @NonNull SwipeLayout checkView) {
        this.variant = 1;
        this.actionsLayout = actionsLayout;
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.nameView = nameView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.priceView = priceView;
        this.countView = countView;
        this.subtitleView = subtitleView;
        this.layout = layout;
        this.spaceView = spaceView;
        this.checkView = checkView;
    }
}
