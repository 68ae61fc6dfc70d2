/*
 * A view binding that holds fixed references to a layout's root RelativeLayout, its item
 * RecyclerView and its header container, all set once by the constructor; getRoot returns the
 * root.
 */
package fragmentbindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.measurement.L1_2;

/**
 * Holds the views of one layout, with a RelativeLayout at the root.
 * Its layout ids are still numeric in the caller.
 */
public final class MenuBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final L1_2 menuHeaderContainer;

    /**
     * The caller passes views already found in the inflated layout; as the annotations require,
     * none of them may be null.
     */
    public MenuBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvItems,
                       @NonNull L1_2 menuHeaderContainer) {
        this.rootView = rootView;
        this.rvItems = rvItems;
        this.menuHeaderContainer = menuHeaderContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
