/*
 * Binds the CoordinatorLayout root of the menu screen, with its app bar, a header, a recycler
 * view, an empty-state layout and three nested bindings. The nested bindings cover the search
 * panel, the address block and active orders. bind checks children in a fixed order and delegates
 * each nested view to that binding's own bind. Failures can therefore come from this class or from
 * any nested bind, and the first failure stops the rest of the checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.telvavik.deliveryguru.R;

/**
 * Holds the views of menu.xml, with a CoordinatorLayout at the root.
 */
public final class MenuBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LayoutSearchPanelBinding searchLayout;

    @NonNull
    public final LayoutAddressBinding addressLayout;

    @NonNull
    public final LayoutActiveOrdersBinding activeOrders;

    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final LinearLayout emptyView;

    private MenuBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
                        @NonNull LinearLayout headerLayout, @NonNull LayoutSearchPanelBinding searchLayout,
                        @NonNull LayoutAddressBinding addressLayout,
                        @NonNull LayoutActiveOrdersBinding activeOrders,
                        @NonNull RecyclerView menuRecyclerView, @NonNull LinearLayout emptyView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.headerLayout = headerLayout;
        this.searchLayout = searchLayout;
        this.addressLayout = addressLayout;
        this.activeOrders = activeOrders;
        this.menuRecyclerView = menuRecyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these lookups decides which missing id is reported: the message always
            // names the first one absent in this sequence.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.search_layout;
            View searchLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (searchLayoutView == null) {
                break missingId;
            }
            // The nested bind runs at once, before later ids are checked. So if search_panel
            // inside search_layout and empty_view are both missing, the exception comes from
            // LayoutSearchPanelBinding and names search_panel.
            LayoutSearchPanelBinding searchLayout = LayoutSearchPanelBinding.bind(searchLayoutView);

            id = R.id.address_layout;
            View addressLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (addressLayoutView == null) {
                break missingId;
            }
            // This nests two levels deep: LayoutAddressBinding.bind also binds region_layout and
            // its region_name, and any of those missing ids surfaces from that call with its own
            // message.
            LayoutAddressBinding addressLayout = LayoutAddressBinding.bind(addressLayoutView);

            id = R.id.active_orders;
            View activeOrdersView = ViewBindings.findChildViewById(rootView, id);
            if (activeOrdersView == null) {
                break missingId;
            }
            // LayoutActiveOrdersBinding.bind looks up no children, so this step fails only if the
            // view is not a FrameLayout, through its cast.
            LayoutActiveOrdersBinding activeOrders = LayoutActiveOrdersBinding.bind(activeOrdersView);

            id = R.id.menu_recycler_view;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The CoordinatorLayout cast happens only after all seven children and the nested
            // bindings succeed.
            return new MenuBinding((CoordinatorLayout) rootView, appBarLayout, headerLayout, searchLayout, addressLayout, activeOrders, menuRecyclerView, emptyView);
        }
        // Reached only by a break, when id holds the last value set, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
