/*
 * Gives the product screen's code direct fields for its views: a FrameLayout root, a floating
 * action button, a NestedScrollView, a SquareImageView, a ViewPager2, a CirclePageIndicator, two
 * further FrameLayouts and two TextViews. Every field is set once in the constructor, and getRoot
 * returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator;
import com.telvavik.deliveryguru.ui.widget.SquareImageView;

public final class ProductBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final SquareImageView imageView;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final FrameLayout overlay;

    @NonNull
    public final TextView textView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * rootView, container and overlay are all FrameLayouts, and titleView and textView are both
     * TextViews, so swapped arguments compile silently. Callers must follow this parameter order,
     * which differs from the field order.
     */
    public ProductBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
                          @NonNull FrameLayout container, @NonNull NestedScrollView scrollView,
                          @NonNull TextView titleView, @NonNull SquareImageView imageView,
                          @NonNull CirclePageIndicator indicator, @NonNull ViewPager2 pager,
                          @NonNull FrameLayout overlay, @NonNull TextView textView) {
        this.rootView = rootView;
        this.fab = fab;
        this.container = container;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.indicator = indicator;
        this.pager = pager;
        this.overlay = overlay;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
