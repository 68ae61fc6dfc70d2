/*
 * One OnClickListener class serves rows and buttons across many screens. Whoever creates it passes
 * a flag, the holder or screen as target and the bound value as extra, and onClick casts both to
 * the types its branch expects, so a mismatched pair throws ClassCastException only at click time;
 * flags without a branch do nothing. Most branches reach the owning screen through the holder's
 * listener.target. They then start an activity, show a dialog, report analytics or update a
 * repository.
 */
package app.dispatch

import app.cart.list2.MenuItemViewHolder as ActiveOrdersViewHolder
import androidx.recyclerview.widget.ConcatAdapter
import app.adapters.SingleViewAdapter
import addresspicker.AddressPickerPermissionCallback
import addresspicker.ServiceType as AddressPickerViewType
import addresspicker.RestaurantViewHolder as ItemsAdapterView
import app.dispatch.RegionListAdapter as DeliveryAdapter
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import app.errors.ErrorConsumer as MultiCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import app.ui.callbacks.ItemDetailFragment
import functions.MenuItemConverters
import geocode.GeoCodeViewHolder as AddressSuggestionViewHolder
import helpers.PermissionChecks
import java.util.ArrayList
import java.util.LinkedHashMap
import orderlist.OrderListener
import app.data.local.MenuItem2
import order.ArgumentAdapterBase
import app.orders.OrderViewHolder
import app.restaurants.list.RestaurantViewHolder as RestaurantCardHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as Schedulers
import app.menu.MenuItemViewHolder
import app.menu.SearchFragment
import app.menu.TagViewHolder
import app.picker.OptionPicker as SearchPresenterFactory
import com.telvavik.deliveryguru.data.api.models.PromoCode as PromoCodeModel
import app.cart.list.SettingsStore
import com.google.android.material.bottomsheet.BottomSheetDialog as AppDialogBuilderSheet
import androidx.fragment.app.FragmentManager
import app.banner.BannerController
import app.banner.BannerViewHolder
import app.cart.menu.CartItemViewHolder
import app.cart.menu.MenuFragment
import app.cart.menu.MenuItemPair
import app.ui.menugroups.MenuGroupChildViewHolder
import app.ui.menugroups.MenuGroupHeaderViewHolder
import app.ui.menugroups.MenuGroupParentItem
import app.webview.util.WebViewIntents
import cardlist.TagItem
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.ScreenName
import eventdetail.EventDetailFragment

/**
 * Built copy of kinds 0, 1, 5, 7, 9, 13, 14, 16 to 22, 24, 27 and 28 of the R8-merged
 * [ClickListener]: [flag] selects the action, [target] and [extra] are the values that action
 * works on.
 */
class TargetClickListener(val target: Any, val flag: Int, val extra: Any?) :
    View.OnClickListener {
    /**
     * flag, target and extra are fixed at construction, so a listener set during a bind always
     * acts on that bind's values.
     */
    override fun onClick(v: View) {
        when (flag) {
            0 -> {
                // The dialog itself deletes nothing: "No" does nothing, and "Yes" hands the card
                // to the cards screen, which carries out the removal.
                val d = (this.target as CardViewHolder)
                val item = this.extra as TagItem
                val activity = d.listener.target
                val dialogsController = activity.dialogsController
                val builder =
                    AppDialogBuilder(activity)
                builder.iconResId = com.telvavik.deliveryguru.R.drawable.dialog_trash_icon
                builder.setTitle(com.telvavik.deliveryguru.R.string.card_remove_alert_title)
                builder.addButton(
                    com.telvavik.deliveryguru.R.string.action_no,
                    EmptyAction.EMPTY_ACTION_A
                )
                // The Yes action is built here with the tapped card captured, so it acts on that
                // card even if the list changes while the dialog is open.
                builder.addButton(
                    com.telvavik.deliveryguru.R.string.action_yes,
                    makeListener(activity, 0, item)
                )
                dialogsController.show(builder.build())
            }
            1 -> {
                val d = (this.target as CartActivity)
                val promoCodeModel = this.extra as PromoCodeModel
                // The promo code list is reached through the cart screen's presenter.
                val manager = d.presenter.promoCodesRepository
                // Only the code is compared: with codes A, B, A in the list, a tap on A leaves
                // just B.
                val code = promoCodeModel.code
                // The list is replaced by a filtered copy rather than changed in place, which
                // drops every entry whose code matches, duplicates included. The empty signal on
                // updates then tells observers to read the new list.
                manager.promoCodes = manager.promoCodes.filter { it.code != code }
                manager.promoCodesSubject.onNext(EmptyInstance.INSTANCE)
            }
            5 -> {
                val d = (this.target as AddressSuggestionViewHolder)
                val response = this.extra as GeoCodeResponse
                // The screen to finish is reached through the holder's listener.
                val activity = d.listener.activity
                // The street field is built as "street, building" while building is also passed on
                // its own. A null part becomes the text "null" in the joined string.
                val address = Address(
                    response.city,
                    response.street + ", " + response.building,
                    response.building,
                    Coordinates(response.latitude, response.longitude)
                )
                val intent = Intent()
                intent.putExtra("arg:address", address)
                // -1 is Activity.RESULT_OK. The address travels under "arg:address", so the caller
                // has to read that same key.
                activity.setResult(-1, intent)
                // finish comes after setResult, because a result set after the activity has
                // finished is not delivered.
                activity.finish()
            }
            7 -> {
                val d = this.target as SearchPresenterFactory
                val dialog = this.extra as AppDialogBuilderSheet
                // This is the id that a row tap last stored through OptionClickListener; with no
                // tap, whatever selectedId held before is passed on.
                val regionId = d.selectedId
                @Suppress("UNCHECKED_CAST")
                (d.onSelected as (Int?) -> Unit).invoke(regionId)
                dialog.dismiss()
            }
            9 -> {
                val d = this.target as ItemDetailFragment
                val imageUrl = this.extra as String?
                if (imageUrl.isNullOrEmpty()) {
                    return
                }
                d.showImage(imageUrl)
            }
            13 -> {
                // A group without subgroups cannot expand, so a tap scrolls the menu to it.
                val d = this.target as MenuGroupHeaderViewHolder
                val item = this.extra as MenuGroupParentItem
                // The listener receives the group itself, not the parent item that wraps it.
                d.listener.invoke(item.group)
            }
            14 -> {
                val d = this.target as MenuGroupChildViewHolder
                val menuGroup = this.extra as MenuGroup
                // The child row's listener receives the tapped subgroup directly.
                d.listener.invoke(menuGroup)
            }
            16 -> {
                val d = (this.target as CartItemViewHolder)
                val menuItemPair = this.extra as MenuItemPair
                // The holder's listener target must be a MenuFragment whose activity is a
                // MenuActivity; that screen's region alert is dismissed before the detail screen
                // opens.
                val fragment = d.listener.target as MenuFragment
                (fragment.activity as MenuActivity).dismissRegionAlert()
                val context = fragment.requireContext()
                val item = menuItemPair.item
                // -1 marks "no subgroup" when the pair has no other group, because an Intent extra
                // of type long cannot hold null.
                val subGroupId = menuItemPair.otherGroup?.id ?: -1L
                // For example, a pair whose other group has id 12 sends 12 as EXTRA_SUBGROUP_ID;
                // the title is sent as an explicit null and the single-item flag as false.
                val intent = Intent(context, ItemDetailActivity::class.java)
                    .putExtra("EXTRA_ITEM_ID", item.id)
                    .putExtra("EXTRA_GROUP_ID", menuItemPair.menuGroup.id)
                    .putExtra("EXTRA_SUBGROUP_ID", subGroupId)
                    .putExtra("EXTRA_SINGLE_ITEM", false)
                    .putExtra("EXTRA_TITLE", null as String?)
                // The dish is reported with MENU as its screen before the detail screen starts.
                AnalyticsEvents.reportDishDetailsOpened(ScreenName.MENU, item)
                // The result is delivered to the activity under request code 205, not to the
                // fragment. If the fragment is detached, the safe call means nothing is launched.
                fragment.activity?.startActivityForResult(intent, 205)
            }
            17 -> {
                val d = this.target as ActiveOrdersViewHolder
                val activeOrder = this.extra as ActiveOrder
                // The holder's listener target is the store whose context builds the intent and
                // starts the order screen.
                val t2 = d.listener.target as SettingsStore
                val status = activeOrder.status
                AnalyticsEvents.sendEvent(
                    "active order opened",
                    mapOf("status" to status)
                )
                val orderId = activeOrder.id
                val context = t2.context as Context
                val intent = Intent(
                    context,
                    OrderActivity::class.java
                ).putExtra("PARAM_ORDER_ID", orderId)
                    .putExtra("PARAM_FROM_ACTIVE_ORDERS", true)
                context.startActivity(intent)
            }
            18 -> {
                val d = this.target as BannerViewHolder
                val banner = this.extra as Banner
                // The holder's position is reported to analytics as the banner's order.
                val bannerIndex = d.bindingAdapterPosition
                val controller = d.listener.target as BannerController
                val actionUrl = banner.actionUrl
                val eventId = banner.actionEntityId
                // A URL banner with no URL, or an event banner with no id, is still reported, but
                // with null action data, and nothing is opened.
                if (banner.actionType == BannerActionType.URL && actionUrl != null) {
                    AnalyticsEvents.reportBannerClick(banner.id, bannerIndex, BannerActionType.URL, actionUrl)
                    val context = controller.pager.context
                    // The pager's context starts the web view screen for the banner's URL.
                    context.startActivity(WebViewIntents.createWebViewIntentDefault(context, null, actionUrl, 0))
                } else if (banner.actionType == BannerActionType.EVENT && eventId != null) {
                    // The event id is reported as text, for example 42 becomes "42".
                    AnalyticsEvents.reportBannerClick(banner.id, bannerIndex, BannerActionType.EVENT, eventId.toString())
                    val eventDetailFragment = EventDetailFragment()
                    // The event id is put in the fragment's arguments before show, so it survives
                    // re-creation.
                    eventDetailFragment.arguments = bundleOf("PARAM_ID" to eventId)
                    // With the null tag, the fragment cannot later be found by tag.
                    eventDetailFragment.show(controller.host, null)
                } else {
                    AnalyticsEvents.reportBannerClick(banner.id, bannerIndex, null, null)
                }
            }
            19 -> {
                val d = this.target as TagViewHolder
                val item = this.extra as ItemSearchQuery
                val listener = d.listener
                val query = item.query
                val params = LinkedHashMap<String, String?>()
                // The key is sent exactly as spelled, so reports must use the same spelling; a
                // null query is sent as a null value.
                params["SearchHystoryString"] = query
                AnalyticsEvents.sendEvent("search history item selected", params)
                val fragment = listener.target as SearchFragment
                // The binding is read again with !! each time, so the view must still exist; a
                // click after onDestroyView would throw.
                fragment.binding!!.queryView.setText(item.query)
                val binding = fragment.binding!!
                // Read after setText, so it counts the inserted query: "pizza" puts the cursor at
                // 5.
                val length = fragment.binding!!.queryView.length()
                // The cursor is moved to the end of the query that was just inserted.
                binding.queryView.setSelection(length)
                // A null query is searched as the empty string, and passing a null item runs a
                // plain text search.
                fragment.presenter.searchMenuItems(null, item.query ?: "")
            }
            20 -> {
                val d = (this.target as MenuItemViewHolder)
                val item = this.extra as MenuItem2
                // The row's listener only logs the results, so the fragment is found from the row.
                val fragment = FragmentManager.findFragment<SearchFragment>(d.itemView)
                // The tapped item and the field's current text are searched together, unlike flag
                // 19, which passes no item.
                fragment.presenter.searchMenuItems(
                    item,
                    fragment.binding!!.queryView.text.toString()
                )
            }
            21 -> {
                val d = (this.target as OrderActivity)
                val order = this.extra as Order
                // Reloading the menu only goes ahead when location permission is granted; the
                // check receives the dialogs controller, so it can show the request itself.
                if (PermissionChecks.hasLocationPermission(d, d.dialogsController)) {
                    val presenter = d.presenter
                    val menuItems = order.items
                    // Only the ids of the order's items are kept; they are mapped against a
                    // freshly loaded menu instead of reusing stale item objects.
                    val arrayList = menuItems.map { it.menuItem.id }
                    // The menu loads on the io scheduler and the result comes back on the main
                    // thread. MenuItemConverters(4, ids) maps it, ArgumentAdapterBase(presenter,
                    // 0) receives it and MultiCallback(26) takes any error.
                    val subscription = (
                        presenter.menuRepository.loadMenu(false)
                            .map(MenuItemConverters(4, arrayList))
                    ).subscribeOn(presenter.appSchedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(
                            ArgumentAdapterBase(presenter, 0),
                            MultiCallback(26)
                        )
                    // The subscription is tied to the presenter's disposables so it is disposed
                    // along with the presenter.
                    presenter.disposables.add(subscription)
                }
            }
            22 -> {
                val d = this.target as OrderListener
                val viewHolder = this.extra as OrderViewHolder
                // order!! throws NullPointerException if the holder has no order bound when it is
                // tapped.
                val id = viewHolder.order!!.id
                // The listener's activity must be an OrdersActivity; it starts the order screen
                // and receives its result.
                val context = d.activity as OrdersActivity
                val intent =
                    Intent(context, OrderActivity::class.java).putExtra("PARAM_ORDER_ID", id)
                        .putExtra(
                            "PARAM_FROM_ACTIVE_ORDERS",
                            false
                        )
                // Request code 2 lets OrdersActivity recognise the result coming back from the
                // order screen.
                context.startActivityForResult(intent, 2)
            }
            24 -> {
                val d = this.target as RestaurantCardHolder
                val restaurant = this.extra as Restaurant
                // The holder's listener target must be a RestaurantsActivity, and only the
                // restaurant's id travels to the restaurant screen.
                val t = d.listener.target as RestaurantsActivity
                val restaurantId = restaurant.id
                val context = t
                val intent = Intent(
                    context,
                    RestaurantActivity::class.java
                ).putExtra("PARAM_RESTAURANT_ID", restaurantId)
                context.startActivity(intent)
            }
            27 -> {
                val d = this.target as AddressPickerActivity
                @Suppress("UNCHECKED_CAST")
                val regions = this.extra as List<Region>
                if (d.shippingMode == AddressPickerViewType.DELIVERY) {
                    // State 4 is BottomSheetBehavior.STATE_COLLAPSED, which collapses the address
                    // sheet before the region picker covers it. This only happens for the delivery
                    // view.
                    d.addressBottomSheetBehavior.setState(4)
                }
                d.restaurantCard.reset()
                // Half the root's height at click time: a root 1600 px tall gives an 800 px list
                // and peek height.
                val height =
                    d.binding.root.height / 2
                // Kind 4 of this callback receives the chosen region after the sheet has been
                // dismissed.
                val callbacks = AddressPickerPermissionCallback(d, 4)
                val dialog = AppDialogBuilderSheet(d)
                // Inflated with a null parent, so the RecyclerView has no layout params until the
                // dialog adds it.
                val recyclerView = LayoutInflater.from(d)
                    .inflate(
                        com.telvavik.deliveryguru.R.layout.view_region_picker,
                        null
                    ) as RecyclerView
                // 1 is the vertical orientation constant of RecyclerView.
                recyclerView.layoutManager = LinearLayoutManager(d, 1, false)
                val headerAdapter = SingleViewAdapter(
                    LayoutInflater.from(d)
                        .inflate(com.telvavik.deliveryguru.R.layout.view_region_picker_header, null)
                )
                // A tapped region closes the picker before the screen handles the choice.
                val onRegionClick: (Region) -> Unit = { region ->
                    dialog.dismiss()
                    callbacks.invoke(region)
                }
                // The header row comes first, then one row per region.
                recyclerView.adapter = ConcatAdapter(
                    headerAdapter,
                    DeliveryAdapter(ArrayList<Any>(regions), onRegionClick)
                )
                dialog.setContentView(recyclerView)
                val sheetBehavior =
                    BottomSheetBehavior.from(recyclerView.parent as View)
                // Set after setContentView for the same reason: before the dialog adds the list,
                // layoutParams is null.
                recyclerView.layoutParams.height = height
                // The peek height matches the list height, so the sheet opens fully at half the
                // screen.
                sheetBehavior.setPeekHeight(height)
                d.dialogsController.show(dialog)
            }
            28 -> {
                val d = this.target as ItemsAdapterView
                val region = this.extra as Region
                // The tapped region goes to the holder's itemClickListener, and nothing else
                // happens here.
                d.itemClickListener.invoke(region)
            }
        }
    }
}
