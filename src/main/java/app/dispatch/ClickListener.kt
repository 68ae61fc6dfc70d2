/*
 * Runs one of many click actions, picked by the integer flag given at construction, for screens
 * that have little else in common. Each branch casts target and extra to the types that branch
 * expects, so a mismatched pair fails with a ClassCastException when the click happens, not when
 * the listener is built. The branches open activities or dialog fragments with intent extras, show
 * confirmation dialogs through a screen's dialogs controller, change presenter or manager state,
 * report analytics events, or pass the click on to a listener or callback held by a view holder.
 * Nothing is kept between clicks except what target or extra themselves hold, such as the
 * BooleanRef that flag 8 flips.
 */
package app.dispatch

import activeorders.ActiveOrdersViewHolder
import adapters.HeaderViewHolder
import addresspicker.AddressPickerPermissionCallback
import addresspicker.ServiceType as AddressPickerViewType
import addresspicker.ItemsAdapterView
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.CardItemArgs
import banners.BannerPagerHolder
import app.banner.BannerViewHolder
import app.cart.menu.CartView2
import app.errors.ErrorConsumer as MultiCallback
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.cart.recommended.RecommendedView
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.EmptyInstance
import com.telvavik.deliveryguru.utils.ScreenName
import app.dialog.AppDialogBuilder
import app.dialog.DialogButton
import app.dialog.EmptyAction
import app.ui.callbacks.ItemDetailFragment
import app.ui.callbacks.ItemDialogFragment
import eventdetail.EventDetailFragment
import events.EventPreviewViewHolder
import events.EventViewHolder
import functions.MenuItemConverters
import geo.AddressSuggestionViewHolder
import helpers.PermissionChecks
import app.bridge.AddressPickerIntents
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import app.dispatch2.CartListener
import app.ui.menugroups.MenuGroupHeaderViewHolder
import menugroups.MenuGroupViewHolder
import app.ui.menugroups.ParentMenuGroupItem
import app.cart.menu.CartItemViewHolder
import app.cart.menu.MenuFragment
import app.cart.menu.MenuItemPair
import app.data.local.MenuItem2
import order.ArgumentAdapterBase
import app.orders.OrderViewHolder
import app.dispatch.FunctionPredicate
import recommended.RecommendedItemViewHolder
import restaurants.RestaurantCardHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as Schedulers
import app.menu.MenuItemViewHolder
import app.menu.SearchFragment
import app.menu.TagViewHolder
import selection.SearchPresenterFactory
import app.cart.list.PromoCodeModel
import app.cart.list.SettingsStore
import sheet.AppDialogBuilderSheet

/**
 * Click listener shared by many screens: [flag] selects the action, [target] and [extra]
 * are the values that action works on.
 */
class ClickListener(val target: Any, val flag: Int, val extra: Any?) :
    View.OnClickListener {
    /**
     * Only flag 25 uses v, passing it on to another listener. Every other branch reads just target
     * and extra. Flags 0 through 28 have their own branches, and any other value, negatives
     * included, goes to the final else branch.
     */
    override fun onClick(v: View) {
        when (flag) {
            // Flag 0 asks before removing a card. Target is a card list adapter whose listener
            // target must be a CardsActivity, and extra is the card. A default card gets a
            // different alert title. The No button does nothing through EmptyAction, and the Yes
            // button's action is built by makeListener with the activity, flag 0 and the card.
            0 -> {
                val d = (this.target as CartListAdapterBase)
                val item = this.extra as CardItem
                val activity = d.listener.target as CardsActivity
                val titleRes =
                    if (item.isDefault) com.telvavik.deliveryguru.R.string.card_remove_default_alert_title else com.telvavik.deliveryguru.R.string.card_remove_alert_title
                val dialogsController = activity.getDialogsController()
                val builder =
                    AppDialogBuilder(activity)
                builder.iconResId = com.telvavik.deliveryguru.R.drawable.dialog_trash_icon
                builder.setTitle(titleRes)
                builder.addButton(
                    com.telvavik.deliveryguru.R.string.action_no,
                    EmptyAction.INSTANCE
                )
                builder.addButton(
                    com.telvavik.deliveryguru.R.string.action_yes,
                    makeListener(activity, 0, item)
                )
                dialogsController.show(builder.build())
            }
            // Flag 1 removes a promo code. The filter drops every entry whose code equals the
            // clicked one, so duplicates with the same code go too. The filtered list is assigned
            // before updates emits, so subscribers that react to the signal read the new list.
            // EmptyInstance carries no data and only says that something changed.
            1 -> {
                val d = (this.target as CartActivity)
                val promoCodeModel = this.extra as PromoCodeModel
                val manager = d.getPresenter().promoCodeManager
                val code = promoCodeModel.code
                manager.promoCodes = manager.promoCodes.filter { it.code != code }
                manager.updates.onNext(EmptyInstance)
            }
            // Flag 2 opens a recommended dish from the cart. The intent comes from c_2.k with the
            // item id and null. 67108864 and 268435456 are Intent.FLAG_ACTIVITY_CLEAR_TOP and
            // FLAG_ACTIVITY_NEW_TASK. NEW_TASK lets the view's context start the activity even
            // when that context is not an activity.
            2 -> {
                val d = (this.target as RecommendedItemViewHolder)
                val model = this.extra as MenuItem2
                val view = d.listener.target as RecommendedView
                val intent = com.bumptech.glide.c_2.k(
                    view.context,
                    model.id,
                    null
                )
                intent.addFlags(67108864)
                intent.addFlags(268435456)
                view.context.startActivity(intent)
            }
            // Flag 3 dials the region's phone from the checkout success screen. Flag 23 and the
            // else branch dial in the same way from other targets.
            3 -> {
                val d = (this.target as CheckoutSuccessActivity)
                val region = this.extra as Region
                AppUtils.dialPhoneNumber(d, region.phone)
            }
            // The method is selected by its type first and then saved with true, so the save
            // stores the selection that was just made.
            4 -> {
                val d = (this.target as PaymentMethodActivity)
                val method = this.extra as PaymentMethod
                d.selectPaymentMethodByType(method.type)
                d.saveSelectedPaymentMethod(true)
            }
            // Flag 5 returns a geocoded suggestion to the activity that opened the picker. The
            // street field joins street and building, for example street "Main" and building "5"
            // give "Main, 5", while building is also passed on its own.
            5 -> {
                val d = (this.target as AddressSuggestionViewHolder)
                val response = this.extra as GeoCodeResponse
                val activity = d.listener.activity
                val address = Address(
                    response.city,
                    response.street + ", " + response.building,
                    response.building,
                    Coordinates(response.latitude, response.longitude)
                )
                val intent = Intent()
                intent.putExtra("arg:address", address)
                // -1 is Activity.RESULT_OK. The caller reads the address from the "arg:address"
                // extra, and finish() hands the result back.
                activity.setResult(-1, intent)
                activity.finish()
            }
            // Flag 6 is a dialog button. The dialog is dismissed before the button action runs, so
            // the action starts with the dialog already gone and the dialog is closed even if the
            // action throws.
            6 -> {
                val d = (this.target as Dialog)
                val button = this.extra as DialogButton
                d.dismiss()
                button.action()
            }
            // Flag 7 confirms a choice in a selection sheet. selectedId may be null when nothing
            // is selected, and onSelected is cast to (Int?) -> Unit so it can take that null. The
            // sheet is dismissed only after the callback returns.
            7 -> {
                val d = this.target as SearchPresenterFactory
                val dialog = this.extra as AppDialogBuilderSheet
                val regionId = d.selectedId
                @Suppress("UNCHECKED_CAST")
                (d.onSelected as (Int?) -> Unit).invoke(regionId)
                dialog.dismiss()
            }
            // Flag 8 toggles the composition view. The BooleanRef is shared by every click on the
            // same listener, so the visible state survives between clicks. Starting from false,
            // the first click sets true, shows compositionView and sets the toggle text to
            // dish_photo_show. The next click hides the view and switches to dish_photo_hide.
            8 -> {
                val d = this.target as Ref.BooleanRef
                val fragment = this.extra as ItemDetailFragment
                d.element = !d.element
                val binding =
                    fragment.binding!!
                binding.compositionToggle.setText(if (d.element) com.telvavik.deliveryguru.R.string.dish_photo_show else com.telvavik.deliveryguru.R.string.dish_photo_hide)
                binding.compositionView.visibility = if (d.element) View.VISIBLE else View.GONE
            }
            // Flag 9 opens the dish image full size. A null or empty URL returns before any dialog
            // is made, so clicking a dish with no image does nothing.
            9 -> {
                val d = this.target as ItemDetailFragment
                val imageUrl = this.extra as String?
                if (imageUrl.isNullOrEmpty()) {
                    return
                }
                val dialogFragment =
                    ItemDialogFragment()
                // The image URL reaches ItemDialogFragment only through the "image_url" argument
                // in this bundle.
                val data = CardItemArgs.bundleOf("image_url" to imageUrl)
                dialogFragment.arguments = data
                dialogFragment.show(d.parentFragmentManager, null)
            }
            // Flag 10 asks before leaving profile editing. The Leave button's action comes from
            // makeListener with the profile, flag 11 and the activity. No has no action.
            10 -> {
                val d = this.target as EditProfileActivity
                val profile = this.extra as Profile
                d.getDialogsController().show(
                    AppDialogBuilder(
                        d,
                        iconResId = com.telvavik.deliveryguru.R.drawable.dialog_leave_page_icon
                    ).apply {
                        setTitle(com.telvavik.deliveryguru.R.string.profile_leave_title)
                        addButton(
                            com.telvavik.deliveryguru.R.string.action_no,
                            EmptyAction.INSTANCE
                        )
                        addButton(
                            com.telvavik.deliveryguru.R.string.action_leave,
                            makeListener(profile, 11, d)
                        )
                    }.build()
                )
            }
            // Flag 11 shows an event's description. It needs the holder's listener to be an
            // EventsActivity. Flag 12 does the same from the preview holder.
            11 -> {
                val d = this.target as EventViewHolder
                val event = this.extra as Event
                (d.listener as EventsActivity).showDescription(
                    event
                )
            }
            12 -> {
                val d = this.target as EventPreviewViewHolder
                val event = this.extra as Event
                (d.listener as EventsActivity).showDescription(
                    event
                )
            }
            // Flag 13 passes the header's menu group to the listener's animateArrow.
            13 -> {
                val d = this.target as MenuGroupHeaderViewHolder
                val item = this.extra as ParentMenuGroupItem
                d.listener.animateArrow(item.menuGroup)
            }
            // Flag 14 scrolls the menu list to the clicked group through the holder's layout
            // manager.
            14 -> {
                val d = this.target as MenuGroupViewHolder
                val menuGroup = this.extra as MenuGroup
                d.menuLayoutManager.scrollToItem(menuGroup)
            }
            // Flag 15 opens the address picker from the menu. The picker type is the opposite of
            // the current shipping type: PICKUP opens it in DELIVERY mode, and DELIVERY or null
            // opens it in PICKUP mode. The analytics report treats a null shipping type as
            // DELIVERY.
            15 -> {
                val d = this.target as OrderDetails
                val m = this.extra as MenuFragment
                val addressPickerViewType =
                    if (d.shippingType == ShippingType.PICKUP) AddressPickerViewType.DELIVERY else AddressPickerViewType.PICKUP
                m.startAddressPicker(
                    AddressPickerIntents.createAddressPickerIntent(
                        m.requireContextValue(),
                        true,
                        type = addressPickerViewType
                    ), null
                )
                // Both analytics calls run after the picker intent is started, whatever the picker
                // later returns.
                AnalyticsEvents.reportMenuAddressPressed("menu")
                AnalyticsEvents.reportDeliveryTypeSelected(
                    d.shippingType ?: ShippingType.DELIVERY,
                    1,
                    true
                )
            }
            // Flag 16 opens a dish's details from the menu. The region alert is dismissed first,
            // which needs the fragment's activity to be a MenuActivity.
            16 -> {
                val d = (this.target as CartItemViewHolder)
                val menuItemPair = this.extra as MenuItemPair
                val fragment = d.listener.target as MenuFragment
                (fragment.activity as MenuActivity).dismissRegionAlert()
                val context = fragment.requireActivityContext()
                val item = menuItemPair.item
                val itemId = item.id
                val groupId = menuItemPair.menuGroup.id
                // A dish with no second group is sent with EXTRA_SUBGROUP_ID -1. For example, item
                // 12 in group 3 with no otherGroup sends 12, 3 and -1.
                val subGroupId = menuItemPair.otherGroup?.id ?: -1L
                val intent = Intent(
                    context,
                    ItemDetailActivity::class.java
                ).putExtra(
                    "EXTRA_ITEM_ID",
                    itemId
                ).putExtra("EXTRA_GROUP_ID", groupId).putExtra(
                    "EXTRA_SUBGROUP_ID",
                    subGroupId
                ).putExtra(
                    "EXTRA_SINGLE_ITEM",
                    false
                ).putExtra("EXTRA_TITLE", null as String?)
                AnalyticsEvents.reportDishDetailsOpened(
                    ScreenName.MENU,
                    item
                )
                // Request code 205 sends the result to the hosting activity. If the activity is
                // already null, the safe call starts nothing, but the analytics event above has
                // already been reported.
                fragment.activity?.startActivityForResult(intent, 205)
            }
            // Flag 17 opens an active order. The order status is reported first, then
            // OrderActivity starts with PARAM_FROM_ACTIVE_ORDERS true. The context comes from the
            // holder listener's SettingsStore.
            17 -> {
                val d = this.target as ActiveOrdersViewHolder
                val activeOrder = this.extra as ActiveOrder
                val t2 = d.listener.target as SettingsStore
                val status = activeOrder.status
                AnalyticsEvents.reportEvent(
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
            // Flag 18 handles a banner tap. Every path reports a banner click with the holder's
            // position. A URL banner opens a web view and an EVENT banner opens the event detail
            // sheet. If the needed URL or entity id is null, or the type is anything else, the
            // click is reported with null action data and nothing opens.
            18 -> {
                val d = this.target as BannerViewHolder
                val banner = this.extra as Banner
                val bannerType = d.itemPosition()
                val bannerPagerHolder = d.listener.target as BannerPagerHolder
                when (banner.actionType) {
                    BannerActionType.URL -> {
                        val actionUrl = banner.actionUrl
                        if (actionUrl == null) {
                            AnalyticsEvents.reportBannerClick(
                                banner.id,
                                bannerType,
                                null,
                                null
                            )
                        } else {
                            AnalyticsEvents.reportBannerClick(
                                banner.id,
                                bannerType,
                                BannerActionType.URL,
                                actionUrl
                            )
                            val bannerPager = bannerPagerHolder.bannerPager
                            val startContext = bannerPager.context
                            startContext.startActivity(
                                WebViewHelper.createWebViewIntentDefault(
                                    bannerPager.context,
                                    url = actionUrl
                                )
                            )
                        }
                    }
                    BannerActionType.EVENT -> {
                        // actionEntityId is reported as text, for example 42 becomes "42", and
                        // passed as the "PARAM_ID" argument.
                        val long = banner.actionEntityId
                        if (long == null) {
                            AnalyticsEvents.reportBannerClick(
                                banner.id,
                                bannerType,
                                null,
                                null
                            )
                        } else {
                            AnalyticsEvents.reportBannerClick(
                                banner.id,
                                bannerType,
                                BannerActionType.EVENT,
                                long.toString()
                            )
                            val eventDetailFragment =
                                EventDetailFragment()
                            val data =
                                CardItemArgs.bundleOf("PARAM_ID" to long)
                            eventDetailFragment.arguments = data
                            eventDetailFragment.show(
                                bannerPagerHolder.fragmentManager,
                                null as String?
                            )
                        }
                    }
                    else -> {
                        AnalyticsEvents.reportBannerClick(
                            banner.id,
                            bannerType,
                            null,
                            null
                        )
                    }
                }
            }
            // Flag 19 picks a search history entry. The query is reported under the
            // SearchHystoryString key. The text field is filled and the cursor moved to its end.
            // The length is read after setText, so a query of "pizza" puts the cursor at 5.
            19 -> {
                val d = this.target as TagViewHolder
                val item = this.extra as ItemSearchQuery
                val listener = d.listener
                val query = item.query
                val params = LinkedHashMap<String, String?>()
                params["SearchHystoryString"] = query
                AnalyticsEvents.reportEvent("search history item selected", params)
                val fragment = listener.target as SearchFragment
                fragment.binding!!.searchEditText.setText(item.query)
                val binding = fragment.binding!!
                val length = fragment.binding!!.searchEditText.length()
                binding.searchEditText.setSelection(length)
                // A null query is searched as an empty string, and no menu item is passed.
                fragment.getPresenter().searchMenuItems(null, item.query ?: "")
            }
            // Flag 20 searches with the clicked menu item and the text currently in the search
            // field.
            20 -> {
                val d = (this.target as MenuItemViewHolder)
                val item = this.extra as MenuItem2
                val fragment = d.listener.fragment
                fragment.getPresenter().searchMenuItems(
                    item,
                    fragment.binding!!.searchEditText.text.toString()
                )
            }
            // Flag 21 repeats an order, but only when the location permission check passes.
            // Otherwise nothing is loaded.
            21 -> {
                val d = (this.target as OrderActivity)
                val order = this.extra as Order
                if (PermissionChecks.hasLocationPermission(d, d.getDialogsController())) {
                    val presenter = d.presenter
                    val menuItems = order.items
                    // Collects the menu item id of each line in the order, in order, and keeps
                    // duplicates.
                    val arrayList = menuItems.map { it.menuItem.id }
                    // The menu loads on the presenter's IO scheduler and is mapped with the
                    // collected ids. Results and errors are delivered on the Android main thread
                    // to the presenter adapter and the error consumer.
                    val subscription = (
                        presenter.menuRepository.loadMenu(false)
                            .map(MenuItemConverters(4, arrayList))
                    ).subscribeOn(presenter.schedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(
                            ArgumentAdapterBase(presenter, 0),
                            MultiCallback(26)
                        )
                    // The subscription is added to the presenter's disposables, so it ends when
                    // those disposables are cleared.
                    presenter.disposables.add(subscription)
                }
            }
            // Flag 22 opens a past order from the orders list with PARAM_FROM_ACTIVE_ORDERS false.
            // Request code 2 sends the result back to OrdersActivity.
            22 -> {
                val d = this.target as CartListener
                val viewHolder = this.extra as OrderViewHolder
                val id = viewHolder.item.id
                val context = d.target as OrdersActivity
                val intent =
                    Intent(context, OrderActivity::class.java).putExtra("PARAM_ORDER_ID", id)
                        .putExtra(
                            "PARAM_FROM_ACTIVE_ORDERS",
                            false
                        )
                context.startActivityForResult(intent, 2)
            }
            23 -> {
                val d = this.target as RestaurantView
                val restaurant = this.extra as Restaurant
                AppUtils.dialPhoneNumber(d.context, restaurant.phone)
            }
            // Flag 24 opens the clicked restaurant. The restaurant card holder's listener target
            // must be a RestaurantsActivity.
            24 -> {
                val d = this.target as RestaurantCardHolder
                val restaurant = this.extra as Restaurant
                val t = d.listener.target as RestaurantsActivity
                val restaurantId = restaurant.id
                val context = t
                val intent = Intent(
                    context,
                    RestaurantActivity::class.java
                ).putExtra("PARAM_RESTAURANT_ID", restaurantId)
                context.startActivity(intent)
            }
            // Flag 25 focuses the phone code field. "input_method" is
            // Context.INPUT_METHOD_SERVICE, and flags 0 ask for the soft keyboard with no extra
            // options. The same clicked view is then passed to the field's own clickListener, if
            // one is set.
            25 -> {
                val d = this.target as Context
                val phoneCodeView = this.extra as PhoneCodeView
                (d.getSystemService("input_method") as InputMethodManager).showSoftInput(
                    phoneCodeView,
                    0
                )
                val clickListener = phoneCodeView.clickListener
                if (clickListener != null) {
                    clickListener.onClick(v)
                }
            }
            // Flag 26 turns a chosen feedback reason into an editable message. The reasons list is
            // hidden and the feedback form shown (0 is View.VISIBLE) with a fade-in. The clicked
            // reason's text becomes the subject, and focus moves to the message field.
            26 -> {
                val d = this.target as FeedbackActivity
                val textView = this.extra as K1_2
                val t = d.binding
                t.reasonsContainer.visibility = View.GONE
                val binding =
                    d.binding
                binding.feedbackContainer.setVisibility(0)
                val binding2 =
                    d.binding
                binding2.feedbackContainer.startAnimation(
                    d.fadeInAnimation
                )
                val binding1 =
                    d.binding
                binding1.subjectEditText.setText((textView.c as TextView).text)
                val binding3 =
                    d.binding
                binding3.messageEditText.requestFocus()
                d.setTitle(com.telvavik.deliveryguru.R.string.edit_your_feedback)
            }
            // Flag 27 opens the region picker as a bottom sheet. The restaurant card is reset, and
            // the address sheet's behavior is changed only in DELIVERY mode.
            27 -> {
                val d = this.target as AddressPickerActivity
                @Suppress("UNCHECKED_CAST")
                val regions = this.extra as List<Region>
                if (d.viewType == AddressPickerViewType.DELIVERY) {
                    d.addressBottomSheetBehavior.K(4)
                }
                d.restaurantCard.reset()
                // The sheet is half the content layout's height at click time, for example 1200 px
                // gives 600. If the layout has not been measured yet, the height is 0.
                val height =
                    d.binding.contentLayout.height / 2
                val callbacks = AddressPickerPermissionCallback(d, 4)
                val dialog = AppDialogBuilderSheet(d)
                val recyclerView = LayoutInflater.from(d)
                    .inflate(
                        com.telvavik.deliveryguru.R.layout.view_region_picker,
                        null
                    ) as RecyclerView
                recyclerView.layoutManager = LinearLayoutManager(1)
                val headerViewHolder = HeaderViewHolder(
                    LayoutInflater.from(d)
                        .inflate(com.telvavik.deliveryguru.R.layout.view_region_picker_header, null)
                )
                // Each region row's click goes to a FunctionPredicate built with the sheet, 18 and
                // the permission callback.
                val adapterFactory =
                    FunctionPredicate(dialog, 18, callbacks)
                recyclerView.adapter = HeaderViewHolder(
                    headerViewHolder,
                    CartListAdapterBaseItems(regions as ArrayList<Region>, adapterFactory)
                )
                dialog.setContentView(recyclerView)
                // BottomSheetBehavior.from needs the recycler to have a parent, which it gets only
                // from setContentView above, so this order must be kept.
                val sheetBehavior =
                    BottomSheetBehavior.from(recyclerView.parent as View)
                // The same height is set on the recycler's layout params and passed to the sheet
                // behavior before the sheet is shown.
                recyclerView.layoutParams.height = height
                sheetBehavior.J(height)
                d.getDialogsController().show(dialog)
            }
            // Flag 28 passes the region to the view's onRegionClick callback.
            28 -> {
                val d = this.target as ItemsAdapterView
                val region = this.extra as Region
                d.onRegionClick.invoke(region)
            }
            else -> {
                // Every flag not matched above lands here. Target must be a CartView2 and extra a
                // Region, whose phone is dialed.
                val d = this.target as CartView2
                val region = this.extra as Region
                AppUtils.dialPhoneNumber(d, region.phone)
            }
        }
    }
}
