/*
 * Holds direct references to the cart screen's views, all passed in fully built, and getRoot hands
 * back the root FrameLayout. It neither inflates nor looks up views, so the caller must supply
 * every one. variant is the only plain value, and nothing here reads it.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telvavik.deliveryguru.ui.cart.orderbutton.CartOrderButton;
import com.telvavik.deliveryguru.ui.cart.recommended.RecommendedView;
import views.TotalLayoutBinding;

/**
 * Holds the views of activity_cart.xml, with a FrameLayout at the root.
 * The root is passed twice; frameLayout is the same FrameLayout.
 */
public final class CartBinding implements ViewBinding {
    // Which layout this binding holds; 1 for the cart screen.
    public final int variant;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout promoBox;

    @NonNull
    public final AppCompatEditText promoInput;

    @NonNull
    public final RecommendedView recommendedView;

    @NonNull
    public final TotalLayoutBinding totalLayout;

    @NonNull
    public final CartOrderButton orderButton;

    @NonNull
    public final MaterialButton checkoutButton;

    /**
     * The parameters run in a different order from the fields, so callers must follow this list.
     * rootView comes first and frameLayout tenth, and since both are FrameLayouts, swapping them
     * still compiles.
     */
    public CartBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton checkoutButton,
                       @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
                       @NonNull CartOrderButton orderButton, @NonNull LinearLayout promoBox,
                       @NonNull LinearLayoutCompat containerLayout, @NonNull AppCompatEditText promoInput,
                       @NonNull RecommendedView recommendedView, @NonNull FrameLayout frameLayout,
                       @NonNull TotalLayoutBinding totalLayout, int variant) {
        // Every argument is stored as given; the @NonNull marks are not enforced at run time.
        this.variant = variant;
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.scrollView = scrollView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.promoBox = promoBox;
        this.promoInput = promoInput;
        this.recommendedView = recommendedView;
        this.totalLayout = totalLayout;
        this.orderButton = orderButton;
        this.checkoutButton = checkoutButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the rootView argument, which is the first constructor parameter.
        return rootView;
    }
}
