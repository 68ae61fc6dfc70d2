/*
 * Holds direct references to nine views of one screen, all taken fully built through the
 * constructor. Nothing here inflates or finds views, so whoever builds it must pass views already
 * found in the inflated layout. getRoot then hands the ConstraintLayout to whatever shows the
 * screen.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeBinding;

/**
 * Holds the views of one layout, with a ConstraintLayout at the root.
 * The root is passed twice; constraintLayout is the same ConstraintLayout. emptyState and toolbar
 * are the merged include holders.
 */
public final class BonusPointsHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final IncludeBinding emptyState;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final IncludeBinding toolbar;

    public BonusPointsHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balanceText,
                                     @NonNull TextView dateText, @NonNull RecyclerView recyclerView,
                                     @NonNull LinearLayout content, @NonNull FrameLayout contentContainer,
                                     @NonNull IncludeBinding emptyState,
                                     @NonNull ConstraintLayout constraintLayout,
                                     @NonNull IncludeBinding toolbar) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.dateText = dateText;
        this.recyclerView = recyclerView;
        this.content = content;
        this.contentContainer = contentContainer;
        this.emptyState = emptyState;
        this.constraintLayout = constraintLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the rootView argument exactly as the constructor received it.
        return rootView;
    }
}
