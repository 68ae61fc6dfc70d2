/*
 * Drives the main menu screen: it builds the header (search panel, region selector, banners,
 * active orders and an optional delivery cost hint) and a list of menu groups, and draws what
 * MenuPresenter pushes back through the AddressView callbacks. onViewCreated wires the views and
 * listeners and installs a placeholder adapter, then asks the presenter to load the menu and
 * banners and subscribe to updates. showMenuItems later swaps in the real adapter. showBanners and
 * showActiveOrders both recompute the address area background, because its color depends on
 * whether either block is visible. Region display reads shared state from AppPreferences (order
 * details, confirmation flag, style settings) on every call, so it reflects whatever is stored at
 * that moment.
 */
package app.cart.menu

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.ChangeBounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banners.Banners as OrdersResult
import handlers.ItemCallback as MenuFragmentClickListener
import app.cart.menu.MenuFragmentClickListener as MenuItemListener
import app.banner.BannerController as BannersController
import app.cart.list.SettingsStore
import app.databinding.DeliveryCostBinding
import app.databinding.MenuBinding
import app.databinding.RegionSelectorBinding
import app.databinding.RegionSelectorDropdownBinding
import ui.stickyheader.StickyHeaderDecoration
import app.dialog.DialogManager
import dimens.DimensionUtils.dp
import dimens.DimensionUtils.dpF
import app.cart.orderbutton.MenuItemListener as BannerClickHandler
import numbers.isZero
import app.menu.SearchFragment
import app.orders.ChangeShippingClickListener
import app.orders.DeliveryCostClickListener
import app.shipping.setupShippingTypeSelection
import app.shipping.styleShippingButton
import app.style.applyStyle
import app.ui.menugroups.MenuGroupsAdapter
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppTheme
import com.telvavik.deliveryguru.utils.ScreenName
import com.yandex.varioqub.config.Varioqub
import java.math.BigDecimal
import javax.inject.Inject
import app.cart.menu.InjectableFragment as BaseFragment
import app.util2.PriceFormat as PriceFormatter
import app.cart.menu.MenuListAdapter as AppUtils

class MenuFragment : BaseFragment<MenuBinding>(), AddressView {

    @Inject lateinit var presenter: MenuPresenter
    /**
     * Not injected: onViewCreated builds it from the context and the screen binding, and
     * updateBackgroundColor reads its binding to check whether the active-orders block is visible.
     */
    lateinit var activeOrdersController: SettingsStore
    @Inject lateinit var dialogsController: DialogManager

    /**
     * Kept so scrollToItem can scroll with an offset. It stays null until showMenuItems receives a
     * non-empty list, and until then scrollToItem scrolls nothing.
     */
    private var menuLayoutManager: LinearLayoutManager? = null
    private lateinit var menuAdapter: MenuGroupsAdapter
    /**
     * Set as the list adapter before any data arrives, so the RecyclerView has an adapter until
     * showMenuItems replaces it with menuAdapter.
     */
    private val placeholderAdapter = AppUtils(0)
    private lateinit var bannersController: BannersController
    /**
     * Prevents the sticky header decoration from being added more than once per view.
     * onDestroyView resets it so a recreated view gets its own decoration.
     */
    private var decorationAdded: Boolean = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): MenuBinding = MenuBinding.inflate(inflater, parent, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        menuAdapter = MenuGroupsAdapter(MenuFragmentClickListener(6, this), dialogsController)
        presenter.attachView(this)
        (activity as MenuActivity).updateNavBar(false)

        bannersController =
            BannersController(binding.rootView, parentFragmentManager, BannerClickHandler(16, this))

        binding.menuRecyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        binding.menuRecyclerView.itemAnimator = null
        binding.searchLayout.searchPanel.setOnClickListener(
            MenuItemListener(
                this,
                0
            )
        )

        binding.headerLayout.addOnLayoutChangeListener(
            LayoutChangeListener(
                0,
                this
            )
        )

        activeOrdersController = SettingsStore(
            requireContext(),
            binding
        )
        // When the region is not shown on the main screen, the region row is hidden instead of
        // getting a click listener.
        if (AppPreferences.regionOnMainScreenEnabled) {
            binding.addressLayout.regionLayout.root.setOnClickListener(
                MenuItemListener(
                    this,
                    1
                )
            )
        } else {
            binding.addressLayout.regionLayout.root.isVisible = false
        }
        // The hint is added as an extra child of rootView, and only when its conditions hold at
        // view creation; later changes to price or shipping type do not add or remove it.
        addDeliveryCostBanner(binding.rootView)

        binding.menuRecyclerView.adapter = placeholderAdapter

        // The placeholder adapter is already in place before loading starts; results come back
        // through showMenuItems and showBanners, and updates through the subscription.
        presenter.loadMenu(true)
        presenter.loadBanners()
        presenter.subscribeToUpdates()
    }

    // Shows the delivery cost hint when it is enabled and the price is not zero
    private fun addDeliveryCostBanner(parent: CoordinatorLayout) {
        val orderDetails = AppPreferences.orderDetails
        // A missing address or a missing price both count as zero, which keeps the hint hidden.
        val deliveryPrice = orderDetails.address?.deliveryPrice ?: BigDecimal.ZERO
        // A stored preference wins. The Varioqub flag is read, with a default of false, only when
        // the preference is null. For example, a stored false hides the hint even if the remote
        // flag is true.
        val showDeliveryCost = AppPreferences.showDeliveryPriceInMenu ?: Varioqub.getBoolean("show_delivery_cost", false)
        // All three conditions must hold. For example, a pickup order with a price of 150 shows
        // nothing, and neither does a delivery order with a price of 0.
        if (showDeliveryCost && orderDetails.shippingType == ShippingType.DELIVERY && !deliveryPrice.isZero()) {
            // Inflated with attachToRoot false and then added explicitly, so the hint becomes a
            // direct child of the CoordinatorLayout.
            val bannerView = LayoutInflater.from(parent.context).inflate(2131493062, parent, false)
            parent.addView(bannerView)
            val bannerBinding = DeliveryCostBinding.bind(bannerView)
            bannerBinding.deliveryCostText.text =
                parent.context.getString(2131886379, PriceFormatter.format(parent.context, deliveryPrice))
            applyStyle(bannerBinding, AppTheme.current)
            bannerBinding.root.setOnClickListener(DeliveryCostClickListener(12, bannerBinding))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset here because the next view's RecyclerView will not carry the old decoration.
        decorationAdded = false
        presenter.detachView(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 205 with non-null data is handled. An id of 0 or less, which includes
        // a missing extra (default 0), is ignored.
        if (requestCode == 205 && data != null) {
            val itemId = data.getLongExtra("EXTRA_ITEM_ID", 0L)
            if (itemId > 0L) {
                // -1 means the adapter holds no item with that id, and no scroll happens.
                val position = menuAdapter.findPositionById(itemId)
                if (position != -1) {
                    binding.menuRecyclerView.postDelayed({ binding.menuRecyclerView.smoothScrollToPosition(position) }, 100)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        bannersController.resume()
        // Full rebind on every resume, so each row redraws from whatever it reads at bind time.
        menuAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()

        // Paired with resume in onResume, so banner activity runs only while the fragment is
        // resumed.
        bannersController.pause()
    }

    override fun showRegion(region: Region) {
        // The screen checks the stored order against the region.
        (requireActivity() as MenuActivity).showRegion(region)
        // Each call clears the container before inflating a selector, so repeated calls replace
        // the earlier view.
        val showRegionAsDropdown = AppPreferences.menuDeliveryTypeStyle == "dropdown"
        // Only the exact value "dropdown" selects the dropdown selector. Any other value,
        // including null, falls through to the button selector.
        if (showRegionAsDropdown) {
            binding.addressLayout.addressContainer.setBackgroundResource(2131165557)
            val container = binding.addressLayout.regionSelectorContainer
            val regionView = layoutInflater.inflate(2131493063, container, false)
            container.removeAllViews()
            container.addView(regionView)
            val regionBinding = RegionSelectorDropdownBinding.bind(regionView)
            // With the region row on the main screen, the top padding becomes 16 dp and the other
            // three paddings are kept.
            if (AppPreferences.regionOnMainScreenEnabled) {
                regionBinding.root.setPadding(
                    regionBinding.root.paddingLeft, 16.dp,
                    regionBinding.root.paddingRight, regionBinding.root.paddingBottom
                )
            }
            // Elevation is 6 dp only when the color has a non-zero alpha. A fully transparent
            // color gives 0, so no shadow is drawn under an invisible background.
            regionBinding.changeButton.elevation =
                if (Color.alpha(ContextCompat.getColor(regionBinding.changeButton.context, 2131034338)) > 0) 6.dpF else 0F
            regionBinding.regionButton.elevation =
                if (Color.alpha(ContextCompat.getColor(regionBinding.regionButton.context, 2131034338)) > 0) 6.dpF else 0F

            // A region offering only pickup, only delivery, or neither hides the change button,
            // and the region button drops its start margin to take the freed space.
            if (!region.hasPickup() || !region.hasDelivery()) {
                regionBinding.changeButton.isVisible = false
                regionBinding.regionButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = 0
                }
            }

            val orderDetails = AppPreferences.orderDetails
            // Any shipping type other than PICKUP, including null, gets the second label.
            if (orderDetails.shippingType == ShippingType.PICKUP) {
                regionBinding.changeButton.setText(2131886615)
            } else {
                regionBinding.changeButton.setText(2131886271)
            }
            regionBinding.regionButton.text = getRegionTitle(region)
            regionBinding.regionButton.setOnClickListener(
                MenuItemListener(
                    this,
                    2
                )
            )
            // The listener keeps the order details read during this call, not any value stored
            // later.
            regionBinding.changeButton.setOnClickListener(ChangeShippingClickListener(orderDetails, 15, this))

            // Both branches also write the region name into the separate region row.
            binding.addressLayout.regionLayout.regionName.text = region.name
        } else {
            binding.addressLayout.addressContainer.setBackgroundResource(2131165558)
            val container = binding.addressLayout.regionSelectorContainer
            val regionView = layoutInflater.inflate(2131493061, container, false)
            container.removeAllViews()
            container.addView(regionView)
            val regionBinding = RegionSelectorBinding.bind(regionView)
            if (AppPreferences.regionOnMainScreenEnabled) {
                regionBinding.root.setPadding(
                    regionBinding.root.paddingLeft, 16.dp,
                    regionBinding.root.paddingRight, regionBinding.root.paddingBottom
                )
            }
            regionBinding.deliveryButton.styleShippingButton()
            regionBinding.pickupButton.styleShippingButton()
            // With fewer than two shipping options, both shipping buttons are hidden.
            if (!region.hasPickup() || !region.hasDelivery()) {
                regionBinding.deliveryButton.isVisible = false
                regionBinding.pickupButton.isVisible = false
            }
            // A null shipping type defaults to DELIVERY for the button selection only; the icon
            // check below still tests the raw stored value.
            val shippingType = AppPreferences.orderDetails.shippingType ?: ShippingType.DELIVERY
            regionBinding.deliveryButton.setupShippingTypeSelection(regionBinding.pickupButton, shippingType)
            regionBinding.titleText.text = getRegionTitle(region)
            val orderDetails = AppPreferences.orderDetails
            // The second icon is shown only when pickup is the relevant shipping option
            regionBinding.iconImage.setImageResource(
                if (!AppPreferences.isRegionConfirmed && region.hasDelivery() || AppPreferences.isRegionConfirmed && orderDetails.shippingType == ShippingType.DELIVERY) {
                    // Delivery is tested first, so an unconfirmed region offering both options
                    // gets this icon, and so does a confirmed order whose type is DELIVERY.
                    2131165456
                } else if (!AppPreferences.isRegionConfirmed && region.hasPickup() || AppPreferences.isRegionConfirmed && orderDetails.shippingType == ShippingType.PICKUP) {
                    2131165466
                } else {
                    // Reached by a confirmed order with no shipping type, or by an unconfirmed
                    // region offering neither option.
                    2131165456
                }
            )
            regionBinding.titleLayout.setOnClickListener(
                MenuItemListener(
                    this,
                    3
                )
            )
            regionBinding.deliveryButton.setOnClickListener(
                MenuItemListener(
                    this,
                    4
                )
            )
            regionBinding.pickupButton.setOnClickListener(
                MenuItemListener(
                    this,
                    5
                )
            )

            binding.addressLayout.regionLayout.regionName.text = region.name
        }
    }

    /**
     * Before the region is confirmed, the title depends on the region's options, tested in order:
     * both, delivery only, pickup only, neither. After confirmation it is the delivery address or
     * the pickup point name. It returns null when confirmed with no shipping type, or when the
     * matching address or pickup point is missing.
     */
    fun getRegionTitle(region: Region): String? {
        val orderDetails = AppPreferences.orderDetails

        return if (!AppPreferences.isRegionConfirmed && region.hasPickup() && region.hasDelivery()) {
            getString(2131886468)
        } else if (!AppPreferences.isRegionConfirmed && region.hasDelivery()) {
            getString(2131886467)
        } else if (!AppPreferences.isRegionConfirmed && region.hasPickup()) {
            getString(2131886469)
        } else if (!AppPreferences.isRegionConfirmed) {
            getString(2131886272)
        } else {
            when {
                orderDetails.shippingType == ShippingType.DELIVERY -> {
                    orderDetails.address?.getAddressString(requireContext())
                }
                orderDetails.shippingType == ShippingType.PICKUP -> {
                    orderDetails.pickupPoint?.name
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun showBanners(result: OrdersResult) {
        bannersController.banners(result.items)
        updateBackgroundColor()
    }

    override fun showActiveOrders(orders: List<ActiveOrder>) {
        activeOrdersController.showActiveOrders(orders)
        updateBackgroundColor()
    }

    /**
     * Banners visible gives the second color, whatever the orders state. Banners hidden with
     * active orders visible also gives the second color. The first color appears only when neither
     * block is visible.
     */
    private fun updateBackgroundColor() {
        val colorId = if (!bannersController.bannersView.isVisible) {
            if (!activeOrdersController.binding.activeOrders.root.isVisible) {
                2131034192
            } else {
                2131034191
            }
        } else {
            2131034191
        }
        binding.addressLayout.root.setBackgroundColor(ContextCompat.getColor(requireContext(), colorId))
    }

    override fun showMenuItems(menuItems: ArrayList<*>) {
        // An empty list shows the empty view and hides the list, and leaves the current adapter
        // and its items untouched.
        binding.emptyView.isVisible = menuItems.isEmpty()
        binding.menuRecyclerView.isVisible = menuItems.isNotEmpty()
        if (menuItems.isNotEmpty()) {
            // A new layout manager is made on each non-empty update, so the list starts from the
            // top again. scrollToItem relies on this field being the manager that is attached.
            menuLayoutManager = LinearLayoutManager(context)
            binding.menuRecyclerView.setHasFixedSize(true)
            binding.menuRecyclerView.layoutManager = menuLayoutManager
            binding.menuRecyclerView.adapter = menuAdapter
            binding.menuRecyclerView.isFocusable = false

            if (!decorationAdded) {
                decorationAdded = true
                val itemDecoration = StickyHeaderDecoration(menuAdapter)
                binding.menuRecyclerView.addItemDecoration(itemDecoration)
            }

            menuAdapter.items = menuItems as List<MenuItemPair>
            menuAdapter.notifyDataSetChanged()
        }
    }

    override fun scrollToItem(itemId: Long) {
        // The app bar collapses without animation even when the group is not found.
        val position = menuAdapter.findGroupPosition(itemId)
        binding.appBarLayout.setExpanded(false, false)
        if (position != RecyclerView.NO_POSITION) {
            // The group's position is the one after its first item, so the target is that item.
            menuLayoutManager?.scrollToPositionWithOffset(position - 1, 0)
        }
    }

    override fun loadMenu() {
        // Refreshes the banner view first, then asks the presenter for banners, which arrive later
        // through showBanners.
        bannersController.refresh()
        presenter.loadBanners()
    }

    fun openSearch(where: ScreenName) {
        // Logs the event with the screen it was opened from before starting the transaction.
        AnalyticsEvents.sendEvent(
            "open search",
            mutableMapOf("WhereIs" to where)
        )

        (activity as MenuActivity).updateNavBar(true)

        val searchFragment = SearchFragment()
        searchFragment.sharedElementEnterTransition = ChangeBounds()
        // Only entering animates bounds. Going back has no shared-element transition.
        searchFragment.sharedElementReturnTransition = null
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.addSharedElement(binding.searchLayout.searchPanel, getString(2131886466))
        // The panel's transition name is set to the same string passed to addSharedElement, so the
        // transaction can match the shared view.
        binding.searchLayout.searchPanel.transitionName = getString(2131886466)
        fragmentTransaction.setReorderingAllowed(true)
        // add instead of replace keeps this fragment under the search screen, and addToBackStack
        // lets Back remove SearchFragment and return here.
        fragmentTransaction.add(R.id.panel_fragment, searchFragment, "TAG_ITEM_SEARCH_FRAGMENT")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
