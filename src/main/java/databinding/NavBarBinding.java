/*
 * Holds the parts of a toolbar-based navigation bar whose views are built elsewhere. Unlike a
 * holder with inflate or bind methods, it has neither, so whoever creates the views passes them
 * straight to the public constructor. The fields are typed as View even though the constructor
 * demands concrete widgets, and getRoot returns the Toolbar given as rootView.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.ui.widget.cartview.CartView;

/**
 * Holds the views of one layout, with a Toolbar at the root.
 * Its fields are kept as plain views; callers cast them to the widget they need.
 */
public final class NavBarBinding implements ViewBinding {
    // Which layout this binding holds; 6 for the menu nav bar.
    public final int variant;

    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final View toolbar;

    @NonNull
    public final View cart;

    @NonNull
    public final View arrow;

    @NonNull
    public final View menuContainer;

    @NonNull
    public final View searchTitle;

    /**
     * toolbar and rootView are separate parameters, so the same Toolbar may be passed for both.
     * variant is stored as given, with no range check.
     */
    public NavBarBinding(@NonNull Toolbar toolbar, @NonNull CartView cart,
                         @NonNull AppCompatImageView arrow, @NonNull ConstraintLayout menuContainer,
                         @NonNull TextView searchTitle, @NonNull Toolbar rootView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cart = cart;
        this.arrow = arrow;
        this.menuContainer = menuContainer;
        this.searchTitle = searchTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }
}
