/*
 * Holds references for the about screen, all passed in through the public constructor. There is no
 * inflate or bind, so the @NonNull marks are only annotations and nothing here checks them.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;

/**
 * Holds the views of the about screen, with a CoordinatorLayout at the root. AboutAppActivity
 * looks the views up itself and passes them in.
 */
public final class ActivityAboutAppBinding implements ViewBinding {
    /**
     * Returned by getRoot, so this is the view that stands for the whole binding.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout archivedOrdersButton;

    @NonNull
    public final LinearLayout cancelOrderButton;

    /**
     * Nested binding for the footer, so its text is reached as footer.textView and not through a
     * field of its own here.
     */
    @NonNull
    public final AboutAppFooterBinding footer;

    @NonNull
    public final LinearLayout developersButton;

    @NonNull
    public final LinearLayout feedbackButton;

    @NonNull
    public final LinearLayout optionsButton;

    /**
     * Stored apart from rootView with the same type. The constructor never compares the two, so
     * they may well be one view.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final LinearLayout privacyButton;

    /**
     * Binding of the toolbar layout, held whole, so its own views are reached through it.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    /**
     * Arguments are stored in the order received. Swapping two LinearLayout buttons here would go
     * unnoticed, since they share a type.
     */
    public ActivityAboutAppBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout archivedOrdersButton,
                                   @NonNull LinearLayout cancelOrderButton, @NonNull AboutAppFooterBinding footer,
                                   @NonNull LinearLayout developersButton, @NonNull LinearLayout feedbackButton,
                                   @NonNull LinearLayout optionsButton, @NonNull CoordinatorLayout rootLayout,
                                   @NonNull LinearLayout privacyButton, @NonNull LayoutToolbarBinding toolbar) {
        this.rootView = rootView;
        this.archivedOrdersButton = archivedOrdersButton;
        this.cancelOrderButton = cancelOrderButton;
        this.footer = footer;
        this.developersButton = developersButton;
        this.feedbackButton = feedbackButton;
        this.optionsButton = optionsButton;
        this.rootLayout = rootLayout;
        this.privacyButton = privacyButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // getRoot returns rootView, never rootLayout, even where both are set.
        return rootView;
    }
}
