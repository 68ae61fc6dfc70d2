/*
 * Shows the list of menu groups. createBinding inflates the layout and checks its required views.
 * onViewCreated sets up the toolbar and the list, then asks the presenter to load. showMenuGroups
 * receives the loaded groups, which MenuGroupsHandler passes through the presenter's view. The
 * presenter must therefore be attached before loadMenuGroups, and onDestroyView detaches it again.
 * Each delivery builds a new MenuGroupsAdapter that replaces the previous one on the list.
 */
package app.ui.menugroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewClickListener
import com.google.android.gms.internal.measurement.L1_2
import com.telvavik.deliveryguru.R
import fragmentbindings.MenuBinding
import handlers.ItemCallback
import app.cart.orderbutton.MenuItemListener
import app.cart.menu.MenuGroupSelector
import androidx.core.view.ViewCompat as ViewCompatHelper

class MenuGroupsFragment : TagItem<MenuBinding>(), DataView {
    lateinit var presenter: MenuGroupsPresenter
    lateinit var navigator : MenuGroupSelector
    lateinit var layoutManager : LinearLayoutManager

    /**
     * Must only run while the view binding exists, because binding is dereferenced with !!.
     */
    override fun showMenuGroups(menuGroups: List<MenuGroupParentItem>)
    {
        val adapter = MenuGroupsAdapter(menuGroups, MenuItemListener(15, this))
        this.binding!!.rvItems.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        adapter.state = ItemCallback(3, this)
    }

    /**
     * Pairs with the attach call in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.presenter.detach(this)
    }

    override fun onViewCreated(view: View) {
        val toolbar = view.findViewById<View>(R.id.toolbar_with_back_changeable)
        val title = getString(2131886466)
        ViewCompatHelper.setTransitionName(toolbar, title)
        // The layout manager is set before loading starts, so the adapter installed by
        // showMenuGroups has a layout to fill.
        layoutManager = LinearLayoutManager(this.requireContext())
        this.binding!!.rvItems.layoutManager = layoutManager
        // Attach comes before the load, since results are delivered through the presenter's view.
        this.presenter.attach(this)
        this.presenter.loadMenuGroups()
        (this.binding!!.menuHeaderContainer.c as FrameLayout).setOnClickListener(ViewClickListener(11, this))
    }

    /**
     * Uses the same missingId pattern as the header holder, so the exception names the first
     * required id not found. The toolbar view goes through L1_2.r, and the result is stored in the
     * binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MenuBinding {
        val view = inflater.inflate(2131492916, container, false)
        var missingId = 2131296737
        val recyclerView = com.bumptech.glide.c_2.q(view, 2131296737) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.toolbar_with_back_changeable
            val header = com.bumptech.glide.c_2.q(view, R.id.toolbar_with_back_changeable)
            if (header != null) {
                val headerBinding = L1_2.r(header)
                return MenuBinding(view as RelativeLayout, recyclerView, headerBinding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
