/*
 * Gives the main screen's code direct fields for its views in place of lookups by id. Each field
 * is set once by the constructor, and getRoot hands back rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.material.appbar.AppBarLayout;

import app.menu2.ActiveOrderItemBinding;
import tracking.AnalyticsTracker;

/**
 * Holds the main layout. Its root and coordinator are both CoordinatorLayouts. header and content
 * hold an AnalyticsTracker and an ActiveOrderItemBinding rather than plain views.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final L1_2 bottomBar;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final AnalyticsTracker header;

    @NonNull
    public final ActiveOrderItemBinding content;

    public MainBinding(@NonNull CoordinatorLayout rootView, @NonNull AnalyticsTracker header,
                       @NonNull ActiveOrderItemBinding content, @NonNull AppBarLayout appBar,
                       @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
                       @NonNull CoordinatorLayout coordinator, @NonNull L1_2 bottomBar,
                       @NonNull LinearLayout footer) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.appBar = appBar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.coordinator = coordinator;
        this.bottomBar = bottomBar;
        this.footer = footer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
