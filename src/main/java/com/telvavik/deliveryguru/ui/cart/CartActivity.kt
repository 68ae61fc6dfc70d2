/*
 * Shows the shopping cart screen and turns the presenter's callbacks into views and dialogs.
 * onCreate inflates the layout, looks up each required child, builds the binding and wires the
 * listeners, then asks the presenter to refresh. The presenter answers through the notify methods,
 * which redraw the totals and the item list, show promo code and validation dialogs, or route
 * errors. A clean validation leads to openCheckout, whose result comes back to onActivityResult
 * under request code 3. Two flags live in a bundle that is merged into the saved instance state so
 * they survive recreation, and onStop saves the cart.
 */
package com.telvavik.deliveryguru.ui.cart

import actions.SimpleAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiError
import app.di.AppComponent
import com.google.gson.Gson
import bindings.CartBinding
import app.dispatch.TargetClickListener as ClickListener
import app.cart.list.CartActionLambda
import app.cart.list.CartActivityListener as CartActivityHolder
import app.cart.list.CartActivityInvoker
import app.cart.list.CartClickListener
import app.cart.list.CartEvents
import app.cart.list.CartItemAdapter
import app.cart.list.CartListItem
import app.cart.list.PromoCodePresenter as CartPresenter
import app.cart.list.DebouncedAuthTouchListener
import app.cart.list.PostedViewAction as DispatchRunnable
import app.cart.list.GeneratedActivityBase
import app.cart.list.PromoCodeEditorActionListener
import app.cart.list.CartActivityListener as RestaurantCardListener
import com.telvavik.deliveryguru.data.api.models.PromoCode as TagItem
import app.cart.Cart
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.button.MaterialButton
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.DefaultOrderValues
import com.telvavik.deliveryguru.data.api.models.Delivery
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.ShippingMethods
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.cart.orderbutton.CartOrderButton
import com.telvavik.deliveryguru.ui.cart.recommended.RecommendedView
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.BannerOverlay
import com.telvavik.deliveryguru.utils.CartTextUtils
import com.telvavik.deliveryguru.utils.ModifierViewBinder
import app.data.OrderUpdateHandler
import common.isPositive
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.dialog.AnimatedDialog
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import dimens.DimensionUtils.toPx as dp
import app.util2.PriceFormat as PriceFormatter
import pricing.minOrderSum
import state.SavedBundleHolder as CartViewListener
import state.PropertyDelegate
import state.PropertyHolder
import viewutils.ActivityContext
import views.TotalLayoutBinding

/**
 * Implements CartEvents for the presenter callbacks, and CartViewListener through getSavedBundle,
 * which hands out the bundle that backs the delegated flags.
 */
class CartActivity : GeneratedActivityBase(0), CartEvents, CartViewListener {

    /**
     * Lateinit, so it has to be assigned before onCreate runs: onCreate calls loadRegionDetails
     * and refreshCart on it, and reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CartPresenter

    /**
     * Built by hand in onCreate from the views found in the inflated layout. Every notify method
     * reads it, so callbacks that arrive before onCreate has assigned it would throw.
     */
    lateinit var binding: CartBinding
    private lateinit var cartListAdapter: CartItemAdapter
    /**
     * These four price views are found by id after setContentView rather than through the binding;
     * notifyItemChanged writes to them on every cart change.
     */
    private lateinit var totalPriceView: TextView
    private lateinit var itemsPriceView: TextView
    private lateinit var bonusExpectedView: TextView
    private lateinit var discountPriceView: TextView

    /**
     * Set only by notifyRegionSelected. openCheckout dereferences it with !!, so a region has to
     * be delivered before checkout opens.
     */
    private var region: Region? = null
    /**
     * onCreate reads it from the intent extra, with -1 meaning absent, and any value above -1
     * marks a repeat order. Until onCreate runs it holds 0.
     */
    private var repeatOrderId: Long = 0L

    // Set by the cart's helper listeners to scroll the list once it is shown
    var scrollToTotalPending = false

    /**
     * Backing store for the delegated flags below. onCreate restores it from the saved state and
     * onSaveInstanceState copies its bundle out.
     */
    private val savedState = PropertyHolder()
    /**
     * True when the last validation response carried default order values; openCheckout reports it
     * as 1 or 0.
     */
    private var isRecurrentOrder: Boolean by PropertyDelegate(false)
    /**
     * Set once the repeat order has been requested. A recreated activity that holds the same
     * intent extra therefore does not load it again.
     */
    private var orderRepeated: Boolean by PropertyDelegate(false)
    /**
     * Starts true, so the first onResume after onCreate, which has already refreshed the cart,
     * skips a second refresh. It is not saved, so after recreation the first resume is skipped
     * again.
     */
    private var skipNextResume = true

    override fun getSavedBundle(): Bundle = savedState.bundle

    /**
     * Shows the given text in a dialog with a single OK button bound to EmptyAction.NONE.
     */
    override fun notifyMessage(text: String) {
        val dialog = dialogsController
        val builder = AppDialogBuilder(this)
        builder.iconResId = R.drawable.ic_appetizer
        builder.message = text
        builder.addButton(R.string.ok, EmptyAction.NONE)
        dialog.show(builder.build())
    }

    /**
     * Redraws the totals block and the item list from the cart's calculator result. The old items
     * price and its title appear only when the discount is positive. The discount rows appear only
     * when the localized discount text is non-empty, although the name row is filled with the
     * non-localized names.
     */
    override fun notifyItemChanged(cart: Cart) {
        val calc = cart.calculatorResult
        val hasDiscountSum = calc.discount.isPositive()
        ActivityContext.setVisible(binding.totalLayout.priceTitle, hasDiscountSum)
        ActivityContext.setVisible(itemsPriceView, hasDiscountSum)

        val discountsForDisplay = calc.discountsList
        val discountText = CartTextUtils.joinDiscountNamesLocalized(this, discountsForDisplay)
        val hasDiscounts = discountText.length > 0

        ActivityContext.setVisible(binding.totalLayout.discountName, hasDiscounts)
        binding.totalLayout.discountName.setText(CartTextUtils.joinDiscountNames(discountsForDisplay))
        ActivityContext.setVisible(discountPriceView, hasDiscounts)
        discountPriceView.setText(discountText)
        itemsPriceView.setText(PriceFormatter.format(this, calc.itemsPrice))
        totalPriceView.setText(PriceFormatter.format(this, calc.totalPrice))

        // Bonus points need both the region's points setting and an expected value above zero; for
        // example, 0.0 points hides the value and its title even when points are enabled.
        if (AppPreferences.regionSettings.pointsSettings.enabled && calc.pointsExpected > 0.0f) {
            bonusExpectedView.setText(AppUtils.formatSignedDistance(calc.pointsExpected))
            bonusExpectedView.setVisibility(View.VISIBLE)
            binding.totalLayout.bonusTitle.setVisibility(View.VISIBLE)
        } else {
            bonusExpectedView.setVisibility(View.GONE)
            binding.totalLayout.bonusTitle.setVisibility(View.GONE)
        }

        // The delivery row is shown only for a positive delivery price, but its text is set in
        // every case.
        val deliveryPrice = calc.deliveryPrice
        val hasDelivery = deliveryPrice.isPositive()
        ActivityContext.setVisible(binding.totalLayout.deliveryPriceName, hasDelivery)
        ActivityContext.setVisible(binding.totalLayout.deliveryPriceView, hasDelivery)
        binding.totalLayout.deliveryPriceView.setText(PriceFormatter.format(this, deliveryPrice))
        binding.orderButton.setCalculatorResult(calc)

        // Ordered items come first, each flagged false, followed by the gifts flagged true. For
        // example, two items and one gift give a three-entry list with the gift last.
        val orderItems = cart.items
        val orderedItems = ArrayList<CartListItem>(orderItems.size)
        for (orderedItem in orderItems) {
            orderedItems.add(CartListItem(orderedItem, false))
        }
        val giftItems = cart.gifts
        val giftListItems = ArrayList<CartListItem>(giftItems.size)
        for (giftItem in giftItems) {
            giftListItems.add(CartListItem(giftItem, true))
        }
        val merged = orderedItems.plus(giftListItems)

        // The whole list is replaced, and notifyDataSetChanged redraws every row.
        cartListAdapter.items = merged
        cartListAdapter.notifyDataSetChanged()
        // The flag is reset before posting, so each request produces one action on the scroll
        // view, run 300 ms after the list was refilled.
        if (scrollToTotalPending) {
            scrollToTotalPending = false
            val invoker = DispatchRunnable(0, this)
            binding.scrollView.postDelayed(invoker, 300L)
        }
    }

    /**
     * Asks for confirmation using maxCount formatted through the promo_code plural resource, so
     * the word form follows the count, as with 1 versus 5. Both buttons go through
     * CartActionLambda with their own codes.
     */
    override fun notifyCountChanged(maxCount: Int) {
        val promoCode = resources.getQuantityString(R.plurals.promo_code, maxCount, maxCount)
        val message = getString(R.string.promo_code_max_count_confirmation, promoCode)
        val dialog = dialogsController
        val builder = AppDialogBuilder(this)
        builder.iconResId = R.drawable.ic_appetizer
        builder.message = message
        builder.addButton(R.string.cancel, CartActionLambda(this, 7))
        builder.addButton(R.string.confirm, CartActionLambda(this, 8))
        dialog.show(builder.build())
    }

    /**
     * Rebuilds the promo code chips from scratch. Old views are removed, then for each code
     * item_promo_code is inflated into the container, its label is set to the code and its remove
     * button gets a listener that carries that code.
     */
    override fun notifyListLoaded(options: ArrayList<TagItem>) {
        binding.containerLayout.removeAllViews()
        var index = 0
        val iterator = options.iterator()
        while (iterator.hasNext()) {
            val option = iterator.next()
            // The first chip has no start margin and each later one gets 8 dp; for example, three
            // codes give margins of 0, 8 and 8 dp.
            val marginStart = if (index == 0) 0 else dp(8)
            index++
            val container = binding.containerLayout
            val itemView = layoutInflater.inflate(R.layout.item_promo_code, container, false)
            container.addView(itemView)
            // A missing child in the inflated item throws NullPointerException naming the
            // resource, instead of failing later on a null view.
            val removeBtn = c_2.q(itemView, R.id.remove_button) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                    R.id.remove_button))
            val label = c_2.q(itemView, R.id.label) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                    R.id.label))
            label.setText(option.code)
            removeBtn.setOnClickListener(ClickListener(this, 1, option))
            val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMarginStart(marginStart)
            itemView.setLayoutParams(params)
        }
    }

    /**
     * Shows a confirmation that names the promo code. The message text depends on pointsEnabled,
     * and cancel and confirm go through CartActionLambda codes.
     */
    override fun notifyFlagChanged(promoCode: String, pointsEnabled: Boolean) {
        val message = if (pointsEnabled) {
            getString(R.string.promo_code_applied_with_points, promoCode)
        } else {
            getString(R.string.promo_code_applied_without_points, promoCode)
        }
        val dialog = dialogsController
        val builder = AppDialogBuilder(this)
        builder.iconResId = R.drawable.ic_error
        builder.message = message
        builder.addButton(R.string.cancel, CartActionLambda(this, 5))
        builder.addButton(R.string.confirm, CartActionLambda(this, 6))
        dialog.show(builder.build())
    }

    override fun notifyRegionSelected(region: Region) {
        this.region = region
    }

    /**
     * Handles a validation result. It first records whether default values came back, then enables
     * the order button and picks its colour by whether the cart holds any items.
     */
    override fun notifyCartValidated(response: CartValidationResponse) {
        val defaultValues: DefaultOrderValues? = response.defaultValues
        isRecurrentOrder = defaultValues != null

        binding.orderButton.setEnabled(cartManager.getItemCount() > 0)

        val backgroundColor = if (cartManager.getItemCount() > 0) {
            ContextCompatHelper.getColor(this, R.color.colorPrimary)
        } else {
            ContextCompatHelper.getColor(this, R.color.black_85)
        }
        binding.orderButton.setBackgroundColor(backgroundColor)

        // With no warnings and no exception, shipping is checked in order. If neither method is
        // offered, an information dialog appears. If delivery is chosen but not offered, the
        // dialog offers pickup. If pickup is chosen but not offered, the dialog offers delivery.
        // Otherwise checkout opens and the method returns without refreshing.
        if (response.warnings.isEmpty() && response.apiException == null) {
            val shippingMethods: ShippingMethods? = response.shippingMethods
            val delivery: Delivery? = shippingMethods?.delivery
            if (delivery == null && response.shippingMethods?.pickup == null) {
                val dialog = dialogsController
                val builder = AppDialogBuilder(this)
                builder.orientation = 2
                builder.iconResId = R.drawable.ic_attention
                builder.setTitle(R.string.cart_shipping_not_available)
                builder.addButton(R.string.ok, EmptyAction.NONE)
                dialog.show(builder.build())
            } else if (AppPreferences.orderDetails.shippingType == ShippingType.DELIVERY &&
                response.shippingMethods?.delivery == null
            ) {
                val dialog = dialogsController
                val builder = AppDialogBuilder(this)
                builder.orientation = 2
                builder.iconResId = R.drawable.ic_attention
                builder.setTitle(R.string.cart_shipping_not_available)
                builder.addButton(R.string.switch_to_pickup, CartActionLambda(this, 3))
                builder.addButton(R.string.cancel, EmptyAction.NONE)
                dialog.show(builder.build())
            } else if (AppPreferences.orderDetails.shippingType == ShippingType.PICKUP &&
                response.shippingMethods?.pickup == null
            ) {
                val dialog = dialogsController
                val builder = AppDialogBuilder(this)
                builder.orientation = 2
                builder.iconResId = R.drawable.ic_attention
                builder.setTitle(R.string.cart_pickup_not_available)
                builder.addButton(R.string.switch_to_delivery, CartActionLambda(this, 4))
                builder.addButton(R.string.cancel, EmptyAction.NONE)
                dialog.show(builder.build())
            } else {
                openCheckout()
                return
            }
        }
        // Only the first warning is shown. A total_sum_changed code reloads the cart before the
        // dialog appears, and the dialog offers continue_checkout plus a link labelled
        // cart_keep_append.
        val firstWarning: CartValidationResponse.Warning? = response.warnings.firstOrNull()
        if (firstWarning != null) {
            if (firstWarning.code == "total_sum_changed") {
                presenter.cartManager.reloadCart()
            }
            val dialog = AnimatedDialog(this)
            dialog.title = firstWarning.title
            dialog.message = firstWarning.description
            dialog.setPositiveButton(R.string.continue_checkout, CartActivityInvoker(this))
            val linkAction = CartActivityHolder(this)
            dialog.linkText = getString(R.string.cart_keep_append)
            dialog.negativeAction = linkAction
            dialog.show(this)
        }

        // An exception is routed through notifyError even after a warning dialog. The final
        // refreshCart runs on every path except the one that opens checkout.
        val apiException = response.apiException
        if (apiException != null) {
            notifyError(apiException)
        }
        presenter.refreshCart()
    }

    /**
     * Throwables other than ApiError are ignored without reloading anything. Each ApiError reloads
     * the cart and then picks its presentation by the ordinal of its code.
     */
    override fun notifyError(e: Throwable) {
        if (e !is ApiError) {
            return
        }
        presenter.cartManager.reloadCart()
        // Branches on the ordinal of the error kind
        when (e.code.ordinal) {
            13, 15 -> {
                topSnackBarManager.show(0L, topSnackBarManager.errorMapper.map(e).message)
            }
            17 -> {
                errorsController.show(e, getString(R.string.ok), false, CartActionLambda(this, 1))
            }
            31 -> {
                errorsController.show(e, getString(R.string.retry), false, CartActionLambda(this, 0))
            }
            else -> {
                errorsController.show(e, getString(R.string.continue_checkout), true, CartActionLambda(this, 2))
            }
        }
    }

    override fun getTitleResId(): Int {
        return R.string.cart_screen_title
    }

    /**
     * Shows a banner over the toolbar only when the screen was opened with a repeat order id and
     * the cart still has available items.
     */
    override fun notifyRefresh() {
        if (repeatOrderId > -1L && cartManager.hasAvailableItems()) {
            val toolbar: View = findViewById(R.id.toolbar)
            val banner = BannerOverlay(this, toolbar)
            banner.message = getString(R.string.repeat_order_ready)
            val action = SimpleAction(4, false)
            banner.iconResId = R.drawable.ic_delete
            banner.action = action
            banner.show()
        }
    }

    /**
     * Clears the promo code field and puts focus back on it; the text is null-checked before
     * clearing.
     */
    override fun notifyLoading() {
        val messageText = binding.promoInput.text
        if (messageText != null) {
            messageText.clear()
        }
        binding.promoInput.requestFocus()
    }

    /**
     * Request 3 is the checkout started by openCheckout. On RESULT_OK the cart finishes, and on
     * result code 1 a JSON ApiError stored under EXTRA_VALIDATION_EXCEPTION is parsed with Gson
     * and passed to notifyError. Request 83 only recalculates on RESULT_OK and is not forwarded to
     * super. Every branch ends with refreshCart.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                } else if (resultCode == 1) {
                    val exception = data?.extras?.getString("EXTRA_VALIDATION_EXCEPTION")
                    val apiException: ApiError =
                        Gson().fromJson(exception, ApiError::class.java)
                    notifyError(apiException)
                }
                super.onActivityResult(requestCode, resultCode, data)
                cartListAdapter.notifyDataSetChanged()
            }

            83 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.recalculateCart()
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
                cartListAdapter.notifyDataSetChanged()
            }
        }
        presenter.refreshCart()
    }

    /**
     * The saved flags are restored before anything reads them. The layout is inflated without a
     * parent, and each required child is looked up in turn, so a missing id throws
     * NullPointerException naming the resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState.restore(savedInstanceState)
        val viewRoot = layoutInflater.inflate(R.layout.activity_cart, null, false)
        val checkoutButton = c_2.q(viewRoot, R.id.checkout_button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.checkout_button))
        val divider = c_2.q(viewRoot, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.divider))
        K1_2.x(divider)
        val recyclerView = c_2.q(viewRoot, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.recycler_view))
        c_2.q(viewRoot, R.id.contentLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.contentLayout))
        val scrollView = c_2.q(viewRoot, R.id.scroll_view) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.scroll_view))
        val orderButton = c_2.q(viewRoot, R.id.order_button) as CartOrderButton?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.order_button))
        val promoBox = c_2.q(viewRoot, R.id.promoBox) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.promoBox))
        val containerLayout = c_2.q(viewRoot, R.id.container_layout) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.container_layout))
        val promoInput = c_2.q(viewRoot, R.id.promo_input) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.promo_input))
        val recommendedView = c_2.q(viewRoot, R.id.recommended_view) as RecommendedView?
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.recommended_view))
        // The root view itself is the FrameLayout and is passed into the binding twice.
        val frameLayout = viewRoot as FrameLayout
        val totalLayoutView = c_2.q(viewRoot, R.id.totalLayout)
            ?: throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(
                R.id.totalLayout))
        val totalLayout = TotalLayoutBinding.bind(totalLayoutView)
        this.binding = CartBinding(frameLayout, checkoutButton, recyclerView, scrollView, orderButton, promoBox,
            containerLayout, promoInput, recommendedView, frameLayout, totalLayout, 1)
        setContentView(frameLayout)
        totalPriceView = findViewById(R.id.total)
        itemsPriceView = findViewById(R.id.oldPrice)
        bonusExpectedView = findViewById(R.id.bonusExpected)
        discountPriceView = findViewById(R.id.discountPrice)

        // The VAT line is visible only when the stored message is non-empty.
        binding.totalLayout.vatMessage.apply {
            visibility = if (AppPreferences.vatMessage.length > 0) View.VISIBLE else View.GONE
        }
        binding.totalLayout.vatMessage.text = AppPreferences.vatMessage

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_and_back_btn)
        toolbar.setNavigationOnClickListener(CartClickListener(this, 1))
        binding.recommendedView.listener = RestaurantCardListener(this)
        presenter.loadRegionDetails()
        // The repeat order is requested only when the extra is present and was not already
        // requested before a recreation.
        repeatOrderId = intent.getLongExtra("PARAM_REPEAT_ORDER_ID", -1L)
        if (repeatOrderId > -1L && !orderRepeated) {
            orderRepeated = true
            presenter.loadRepeatOrder(repeatOrderId)
        }
        ModifierViewBinder(
            this,
            findViewById(R.id.contentLayout),
            findViewById<View>(R.id.animation) as ViewGroup,
            R.layout.cart_item_hero,
            48
        )

        binding.orderButton.setOnClickListener(CartClickListener(this, 0))

        this.cartListAdapter = CartItemAdapter(cartManager, RestaurantCardListener(this))
        binding.recyclerView.adapter = this.cartListAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, 1, false)

        // The calculator subscription is made only on a fresh start, not when the activity is
        // restored from saved state.
        if (savedInstanceState == null) {
            val handler = (App.instance.component() as AppComponent).cartManager.get()
            handler.subscribeCalculator()
        }
        binding.checkoutButton.setOnClickListener(CartClickListener(this, 2))
        binding.promoInput.setOnTouchListener(DebouncedAuthTouchListener(this))
        binding.promoInput.setOnEditorActionListener(PromoCodeEditorActionListener(this))

        // The promo code box is shown only when promo codes are enabled in the region settings.
        binding.promoBox.apply {
            visibility = if (AppPreferences.regionSettings.promoCodesSettings.enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // The initial refresh; skipNextResume stops the following onResume from repeating it.
        presenter.refreshCart()
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
        } else {
            presenter.refreshCart()
        }
    }

    /**
     * The flag bundle is copied into outState after super has written its own state, and onCreate
     * restores it through savedState.restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(savedState.bundle)
    }

    /**
     * The cart is persisted every time the screen stops, whether or not checkout was opened.
     */
    override fun onStop() {
        super.onStop()
        cartManager.save()
    }

    /**
     * The promo code dialogs' cancel: the checked code is dropped and the typed text cleared.
     */
    fun goBack() {
        presenter.selectedPromoCode = null
        binding.promoInput.text?.clear()
    }

    /**
     * Collects analytics properties and then starts CheckoutActivity with request code 3, whose
     * result is handled in onActivityResult. The !! on region throws NullPointerException if no
     * region has been selected yet.
     */
    fun openCheckout() {
        val recurrentOrder = if (isRecurrentOrder) 1 else 0
        val dataInfo = AppPreferences.orderDetails.dataInfo

        val totalPrice = cartManager.calculateDefault().totalPrice
        val minSum = minOrderSum(region!!)
        val reachesMinSum = totalPrice >= minSum

        val cartManager2 = cartManager
        val discount = cartManager2.calculateDefault().discountsList.firstOrNull()
        val properties = mutableMapOf<String, Any>()
        properties["isRecurrentOrder"] = recurrentOrder
        // The data source maps to 1 for server data, 0 for no server data, -1 for partially
        // filled, and 0 for anything else.
        properties["isAutoFilled"] = when (dataInfo) {
            OrderDetails.DataInfo.FROM_SERVER -> 1
            OrderDetails.DataInfo.NO_DATA_FROM_SERVER -> 0
            OrderDetails.DataInfo.PARTIALLY_FILLED -> -1
            else -> 0
        }
        properties["isAddressChecked"] = 0
        // Set to 1 when the default total is below the region's minimum sum; for example, a total
        // of 400 against a minimum of 500 gives 1.
        properties["isPickupOnlyOrder"] = if (reachesMinSum) 0 else 1

        properties["MenuItemQuantity"] = cartManager2.items.size
        properties["ServingQuantity"] = cartManager2.getItemCount()
        properties["Sum"] = cartManager2.calculateDefault().totalPrice
        properties["isDiscountAvailable"] = if (discount != null) 1 else 0
        // Only the first discount is reported. With no discount, isDiscountAvailable is 0 and both
        // discount fields are omitted.
        discount?.let { disc ->
            properties["DiscountPercent"] = disc.percent
            properties["DiscountName"] = disc.name
        }
        AnalyticsEvents.sendEvent("checkout screen opened", properties)
        val intent = Intent(this, CheckoutActivity::class.java)
        startActivityForResult(intent, 3)
    }

    companion object
}
