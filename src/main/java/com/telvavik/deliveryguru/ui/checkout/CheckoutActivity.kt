/*
 * Runs the checkout screen. It reads and writes the order details that SharedInstance stores,
 * draws shipping, delivery time, payment, bonus, certificate, cart items and totals, and checks
 * the form before asking the presenter to create an order. The presenter answers through the
 * CheckoutView callbacks such as updateTotals, updateCartItems, updateBonus, processPayment and
 * handleError. User actions go out either as presenter calls or through ActivityLauncher to other
 * screens. onResume asks the presenter to refresh, so edits made on screens opened from here are
 * redrawn on return. The region stored by onRegionLoaded and the freeOrder flag set in
 * updatePaymentMethod are shared state that validation, the delivery-time text and the time picker
 * read later.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import app.cart.list.GeneratedActivityBase as BaseActivity
import app.bonus.BonusPointsState as CalculatorResult
import app.cart.Cart
import app.cart.CartItem
import cart.PriceCalculation
import checkout.ActivityLauncher
import app.checkout.CertificateUiHelper
import app.checkout.RememberPaymentListener as CheckoutClickListener
import checkout.CheckoutCoordinator
import checkout.CheckoutNavigation
import app.checkout.CheckoutPresenter
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.CertificateResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.WorkingHour
import com.telvavik.deliveryguru.entity.Certificate
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.BannerOverlay
import com.telvavik.deliveryguru.utils.CartTextUtils
import com.telvavik.deliveryguru.utils.SharedInstance as CheckoutReceiver
import com.telvavik.deliveryguru.utils.ModifierViewBinder
import com.telvavik.deliveryguru.utils.AppPreferences as SharedInstance
import databinding.ActivityCheckoutBinding
import dateformat.DateFormats
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.dialog.AppDialogBuilder
import app.dialog.AnimatedDialog
import app.dialog.EmptyAction
import app.network.ApiError
import app.network.ApiErrorCode
import numbers.isPositive
import numbers.isZero
import app.util2.PriceFormat as PriceFormatter
import keyboard.KeyboardHelper as KeyboardUtil
import app.logging.LogUtils as Logger
import app.checkout2.CheckoutView
import serialization.SerializationUtils
import androidx.core.widget.TextViewCompat
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts both as the view the presenter drives and as the navigation target for checkout actions.
 */
class CheckoutActivity : BaseActivity(1), CheckoutView, CheckoutNavigation {

    /**
     * Assigned at the start of onCreate; every other method reaches its views through it, so none
     * may run earlier.
     */
    lateinit var binding: ActivityCheckoutBinding
    lateinit var presenter: CheckoutPresenter

    lateinit var priceView: TextView
    lateinit var totalView: TextView
    /**
     * Nullable, and showLoading and hideLoading use safe calls on it, so toggling the overlay
     * before onCreate sets it does nothing.
     */
    private var progressHelper: ModifierViewBinder? = null
    /**
     * Toggled by openItems and read by updateCartItems to choose between the first two cart
     * entries and all of them.
     */
    var showAllItems: Boolean = false

    /**
     * Remembers the last payment type handed to the payment-method screen. It is used when the
     * order details hold no payment method, and it is also passed to the shipping screen.
     */
    private var lastPaymentType: String? = null
    /**
     * Stays null until onRegionLoaded runs. While it is null, isWithinWorkingHours returns false,
     * openTimePicker does nothing and the desired time is shown without a zone change.
     */
    private var region: Region? = null
    lateinit var activityLauncher: ActivityLauncher
    lateinit var certificateUiHelper: CertificateUiHelper

    val keyboardHelper = KeyboardUtil()
    /**
     * Recomputed on each updatePaymentMethod call. When true, validateCheckoutForm does not
     * require a payment method.
     */
    private var freeOrder: Boolean = false

    override fun getTitleResId(): Int {
        return R.string.title_checkout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back closes the screen directly, without calling setResult.
        onBackPressedDispatcher.addCallback(this, true) { finish() }
        setSupportActionBar(binding.appBarLayout.toolbar)
        binding.appBarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // The shadow view of this helper is what showLoading and hideLoading show and hide.
        progressHelper = ModifierViewBinder(this, binding.loadingContainer, binding.root, R.layout.layout_loading)
        // Built once here and used by every open* method for navigation.
        activityLauncher = ActivityLauncher(
                this,
                binding,
                CheckoutCoordinator(this)
        )
        presenter.start()
        priceView = findViewById(R.id.oldPrice)
        totalView = findViewById(R.id.total)
        // The people-count row appears only when both the resource flag and the stored preference
        // are on.
        binding.peopleCountLayout.root.visibility = if (resources.getBoolean(R.bool.people_count_enabled) &&
                SharedInstance.peopleCountEnabled
        ) View.VISIBLE else View.GONE
        // An empty VAT message hides the row rather than showing a blank line.
        binding.totalLayout.vatMessage.visibility = if (SharedInstance.vatMessage.isEmpty()) View.GONE else View.VISIBLE
        binding.totalLayout.vatMessage.text = SharedInstance.vatMessage
        // Starts from the stored createPaymentBinding value; updatePaymentMethod writes it again
        // on every totals update.
        binding.paymentMethodLayout.rememberPaymentCheckbox.isChecked = SharedInstance.getOrderDetails().createPaymentBinding
        binding.paymentMethodLayout.rememberPaymentCheckbox.setOnCheckedChangeListener(CheckoutClickListener())
        binding.paymentMethodLayout.licenceButton.setOnClickListener { openLicence() }
        binding.paymentMethodLayout.privacyPolicyButton.setOnClickListener { openPrivacyPolicy() }
        binding.peopleCountLayout.peopleCountButton.setClickListener(CheckoutCoordinator(this))
        // Both error markers start hidden. validateCheckoutForm turns them on, and updateTotals
        // and updatePaymentMethod turn them off once a choice exists.
        setShippingError(false)
        setPaymentError(false)
        binding.continueButton.setOnClickListener { validateCheckoutForm() }
        binding.peopleCountLayout.peopleCountButton.animateState(false, false)

        // Opening checkout dismisses any pending order-complete notification.
        CheckoutReceiver.getInstance().cancelOrderCompleteNotification(this)

        // Every edit pushes the whole comment text to the presenter. onPause pushes it once more
        // before the screen leaves.
        binding.commentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                presenter.setComment(getCommentText())
            }
        })
        // The continue button is hidden while the keyboard is open and comes back when it closes.
        keyboardHelper.attach(this, findViewById<View>(R.id.keyboardHelper), false) { isKeyboardVisible ->
            binding.continueButton.visibility = if (isKeyboardVisible) View.GONE else View.VISIBLE
        }
        binding.showItemsButton.setOnClickListener { openItems() }

        // Created last in onCreate. The certificate callbacks and updateTotals call into it.
        certificateUiHelper = CertificateUiHelper(
                binding.certificateLayout,
                dialogManager,
                errorMapper,
                CheckoutCoordinator(this)
        )
    }

    /**
     * Refreshing on every resume covers returns from the shipping, payment and time screens.
     */
    override fun onResume() {
        super.onResume()
        refreshState()
    }

    /**
     * Redraws the screen from the stored order details, which a returning screen may have changed.
     */
    private fun refreshState() {
        presenter.refreshCheckout()
    }

    override fun onPause() {
        // The comment is saved before super.onPause so the text typed so far is kept when the
        // screen goes to the background.
        presenter.setComment(getCommentText())
        super.onPause()
    }

    /**
     * If no shipping type is chosen, the time row is hidden. If the region has no method for the
     * chosen type, the row is left unchanged. Otherwise the row is tappable only when that
     * method's orderOnTime exists and is enabled, and the arrow follows the same rule.
     */
    override fun onRegionLoaded(region: Region) {
        this.region = region
        val shippingType = SharedInstance.getOrderDetails().shippingType
        if (shippingType == null) {
            binding.timeLayout.timeContainer.visibility = View.GONE
        } else {
            val shippingMethod = region.getShippingMethod(shippingType)
            if (shippingMethod != null) {
                val orderOnTime = shippingMethod.orderOnTime
                val clickable = orderOnTime != null && orderOnTime.enabled
                if (clickable) {
                    binding.timeLayout.timeContainer.setOnClickListener { openTimePicker() }
                } else {
                    // When the row is not tappable, its background is cleared instead of attaching
                    // a listener.
                    binding.timeLayout.timeContainer.background = null
                }
                binding.timeLayout.shippingRightArrow.visibility = if (clickable) View.VISIBLE else View.GONE
                // Filled only after this.region is set, because getDeliveryTimeText reads the
                // region for the zone and the interval.
                binding.timeLayout.timeShipping.text = getDeliveryTimeText()
            }
        }
    }

    /**
     * Shows or hides the payment error icon and its text together.
     */
    private fun setPaymentError(isError: Boolean) {
        binding.paymentMethodLayout.paymentErrorIcon.visibility = if (isError) View.VISIBLE else View.GONE
        binding.paymentMethodLayout.paymentErrorText.visibility = if (isError) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides the shipping error icon and its text together.
     */
    private fun setShippingError(isError: Boolean) {
        binding.shippingContainer.shippingErrorIcon.visibility = if (isError) View.VISIBLE else View.GONE
        binding.shippingContainer.shippingErrorText.visibility = if (isError) View.VISIBLE else View.GONE
    }

    /**
     * Collects a label for each missing part of the form. The order is created only when no label
     * was collected; otherwise the labels go to analytics. Error markers are switched on here but
     * never cleared here.
     */
    fun validateCheckoutForm() {
        val errors = ArrayList<String>()

        val orderDetails = SharedInstance.getOrderDetails()

        if (orderDetails.shippingType == null) {
            setShippingError(true)
            errors.add("delivery")
        }
        // A free order, where a certificate covers the whole total, needs no payment method.
        if (!freeOrder && orderDetails.paymentMethod == null) {
            setPaymentError(true)
            errors.add("payment")
        }
        // A delivery time is required only when the region's method for the selected shipping type
        // has orderOnTime enabled.
        val shippingOrderOnTime = SharedInstance.getOrderDetails().shippingType?.let { shippingType -> region?.getShippingMethod(shippingType)?.orderOnTime }
        if (shippingOrderOnTime?.enabled == true) {
            val orderDetails = SharedInstance.getOrderDetails()
            val isCurrentPresent = isWithinWorkingHours()
            // Inside working hours an order with no desired time is accepted as an
            // as-soon-as-possible order. Outside working hours a desired time must be set.
            if (!isCurrentPresent && orderDetails.desiredAt == null) {
                // Turns the time text red to mark the missing choice.
                TextViewCompat.setTextAppearance(binding.timeLayout.timeShipping, R.style.TextAppearance_Error)
                errors.add("delivery time")
            }
        }
        if (errors.isEmpty()) {
            presenter.createOrder()
        } else {
            // Labels are joined with "; ". For example, missing shipping and payment gives the
            // ErrorType "delivery; payment".
            val data: MutableMap<String, String?> = LinkedHashMap<String, String?>();
            data.put("ErrorType", TextUtils.join("; ", errors));
            AnalyticsEvents.logEvent("checkout form validation error", data);
        }
    }

    /**
     * Takes server time shifted by the region's utcOffset and uses its day of week to look up
     * working hours. The result is false when no region is loaded.
     */
    private fun isWithinWorkingHours(): Boolean {
        region?.let { region ->
            if (SharedInstance.getOrderDetails().shippingType != null) {
                // With a shipping type chosen, the result is true only when the region lists at
                // least one method and the selected type's hours for today include the current
                // time.
                val currentTime = AppUtils.getServerTimeAtOffset(region.utcOffset)
                val currentDayOfWeek = currentTime.dayOfWeek
                Logger.debug("Current calculated time: %s; day of week: %d", DateFormats.DATE_TIME.print(currentTime), currentDayOfWeek)
                // every iteration checks the currently selected shipping method
                val workingMethod = region.shippingMethods.find {
                    val shippingType = SharedInstance.getOrderDetails().shippingType
                    var hour: WorkingHour? = null
                    if (shippingType != null) { hour = region.getShippingMethod(shippingType)?.workingHoursMap()?.get(currentDayOfWeek) }
                    hour != null && hour.isWorking(currentTime)
                }
                return workingMethod != null
            } else {
                // With no shipping type chosen, the result is true when any method in the region
                // is working at the current time.
                val currentTime = AppUtils.getServerTimeAtOffset(region.utcOffset)
                val currentDayOfWeek = currentTime.dayOfWeek
                Logger.debug("Current calculated time: %s; day of week: %d", DateFormats.DATE_TIME.print(currentTime), currentDayOfWeek)
                val workingMethod = region.shippingMethods.find { method ->
                    val hour = method.workingHoursMap().get(currentDayOfWeek)
                    hour != null && hour.isWorking(currentTime)
                }
                return workingMethod != null
            }
        }
        // Reached only when region is null. Callers then show "select time" and, when a time is
        // required, demand a desired time.
        return false
    }

    fun getCommentText(): String {
        return binding.commentEdit.text.toString()
    }

    /**
     * Builds the text of the time row. A stored desired time is formatted in the region's zone.
     * Without one, the text shows the expected wait inside working hours, or asks the user to
     * choose a time outside them.
     */
    fun getDeliveryTimeText(): String {
        var result: String? = null

        val desiredAt = SharedInstance.getOrderDetails().desiredAt

        if (desiredAt != null) {

            // desiredAt is kept in seconds, so it is multiplied by 1000 to get the milliseconds
            // DateTime expects.
            var dateTime = DateTime(desiredAt * 1000L)

            region?.let {
                // utcOffset is in seconds; for example, 10800 becomes 10,800,000 ms, which is a
                // +03:00 zone.
                dateTime = dateTime.withZone(DateTimeZone.forOffsetMillis(TimeUnit.SECONDS.toMillis(it.utcOffset).toInt()))
            }

            val locale = Locale.getDefault()
            // Joins the short weekday name, the day-of-month pattern ", dd " and the full month
            // name, all in the device's default locale.
            val date = "${dateTime.chronology.dayOfWeek().shortText(dateTime.millis, locale)}${dateTime.format(", dd ")}${dateTime.chronology.monthOfYear().text(dateTime.millis, locale)}"

            var timeRange = dateTime.format("HH:mm")
            // With no shipping type chosen, the interval settings of the DELIVERY method are used.
            val shippingMethod = region?.getShippingMethod(SharedInstance.getOrderDetails().shippingType ?: ShippingType.DELIVERY)
            val orderOnTime = shippingMethod?.orderOnTime

            // With intervals enabled the time becomes a range. For example, a start of 18:30 with
            // intervalMinutes 30 gives "18:30 - 19:00".
            if (orderOnTime != null && orderOnTime.timeIntervalsEnabled) {

                val dateTimeFinish = dateTime.plusMinutes(orderOnTime.intervalMinutes)

                timeRange = "${dateTime.format("HH:mm")} - ${dateTimeFinish.format("HH:mm")}"
            }

            result = getString(R.string.delivery_time_value, date, timeRange)
        } else {
            if (isWithinWorkingHours()) {
                val minutes: Int

                if (SharedInstance.getOrderDetails().shippingType == ShippingType.DELIVERY) {

                    // The address deliveryTime is in milliseconds; for example, 2,700,000 ms
                    // becomes 45 minutes. A missing address counts as 0.
                    val deliveryTime = SharedInstance.getCurrentAddress()?.deliveryTime ?: 0L

                    minutes = TimeUnit.MILLISECONDS.toMinutes(deliveryTime).toInt()
                } else {
                    val restaurant = SharedInstance.restaurant
                    minutes = restaurant?.pickupTimeMinutes ?: 0
                }
                // Zero minutes, whether from no address, no restaurant or a real zero, shows the
                // as-soon-as-possible text instead of a minute count.
                result = if (minutes == 0) getString(R.string.restaurant_working_schedule_as_soon_as_possible) else getString(R.string.restaurant_working_schedule, minutes)
            } else {
                result = getString(R.string.select_time)
            }
        }
        // Every branch above assigns result, so the non-null assertion does not throw.
        return result!!
    }

    override fun onCertificateError(e: Throwable) {
        certificateUiHelper.showError(e)
    }

    /**
     * Saves the certificate's balance, code and nominal text into the stored order details, clears
     * the input and refreshes. If notification is enabled and the message is not empty, it also
     * shows the nominal text and the message separated by a blank line, and refreshes again from
     * that dialog's callback.
     */
    override fun onCertificateApplied(certResponse: CertificateResponse, notificationEnabled: Boolean) {
        val orderDetails = SharedInstance.getOrderDetails()
        orderDetails.certificate = Certificate(certResponse.certificate.balance, certResponse.certificate.code, certResponse.certificate.nominalText)
        SharedInstance.saveOrderDetails(orderDetails)
        certificateUiHelper.clearInput()
        presenter.refreshCheckout()
        if (notificationEnabled && certResponse.certificate.message.length > 0) {
            certificateUiHelper.showAppliedMessage(certResponse, "${certResponse.certificate.nominalText}\n\n${certResponse.certificate.message}") {
                presenter.refreshCheckout()
            }
        }
    }

    override fun showToolbarTooltip() {
        val x = BannerOverlay(this, binding.appBarLayout.toolbar)
        x.message = getString(R.string.hint_increase_menu_size_demo_text)
        x.show()
    }

    /**
     * "No" only redraws the checkout. "Yes" goes on to create the order anyway.
     */
    override fun showCancelDialog(enabled: Boolean) {
        val x = if (enabled) R.string.velvet_cake_message else R.string.default_cancel_dialog_message
        val manager = dialogManager
        val builder = AppDialogBuilder(this)
        builder.icon = R.drawable.ic_dialog_warning
        builder.setMessage(x)
        builder.addButton(R.string.no) { presenter.refreshCheckout() }
        builder.addButton(R.string.yes_but_i_understand) { presenter.createOrder() }
        manager.show(builder.build())
    }

    override fun updateBonusTotals(calc: CalculatorResult) {
        val visibility = if (calc.isUsed) View.VISIBLE else View.GONE
        // The spent amount is negated before formatting, so it reads as a deduction. Its row is
        // visible only while points are being used.
        binding.totalLayout.bonusSpent.text = AppUtils.formatPoints(-calc.bonusAmount)
        binding.totalLayout.bonusSpent.visibility = visibility
        binding.totalLayout.bonusSpentName.visibility = visibility
    }

    /**
     * Rebuilds the item list from scratch on each call. Regular items come first and gifts after
     * them, up to the limit. For example, 3 items and 2 gifts show only the first 2 items when
     * collapsed, and all 5 when expanded.
     */
    override fun updateCartItems(cart: Cart) {
        binding.showItemsButton.setText(if (showAllItems) R.string.hide_items else R.string.show_items)

        val positions = cart.items
        val gifts = cart.gifts
        val totalItems = positions.size + gifts.size

        // The show/hide button exists only when there are more than two entries to reveal.
        binding.showItemsButton.visibility = if(totalItems > 2) View.VISIBLE else View.GONE

        binding.cartItemsContainer.removeAllViews()

        // The collapsed limit is 2, or fewer when the cart holds fewer entries.
        var maxItemCount = if (showAllItems) positions.size + gifts.size else Math.min(positions.size + gifts.size, 2)

        positions.forEach {
            if (maxItemCount > 0) {
                maxItemCount--
                addCartItemView(it, false)
            }
        }

        gifts.forEach {
            if (maxItemCount > 0) {
                maxItemCount--
                addCartItemView(it, true)
            }
        }
    }

    /**
     * Inflates one row, attaches it to the container before filling it, and appends a divider
     * after it.
     */
    private fun addCartItemView(it: CartItem, isGift: Boolean) {
        val viewGroup = layoutInflater.inflate(R.layout.layout_order_dialog_item_position, binding.cartItemsContainer, false)
        val name = viewGroup.findViewById<TextView>(R.id.positionDetailName)
        val modifierInfo = viewGroup.findViewById<TextView>(R.id.positionDetailsInfo)
        val price = viewGroup.findViewById<TextView>(R.id.positionDetailPrice)
        val priceContainer = viewGroup.findViewById<LinearLayout>(R.id.priceContainer)
        val quantity = viewGroup.findViewById<TextView>(R.id.positionDetailCount)

        binding.cartItemsContainer.addView(viewGroup)

        quantity.text = it.menuItem.name
        // Without modifier groups the info line is hidden and the margins are zeroed, so the price
        // sits vertically centered in the row.
        if (it.menuItem.hasModifierGroups()) {
            modifierInfo.text = CartTextUtils.formatModifierNames(it.menuItem, it.cartRecord.modifiers)
        } else {
            modifierInfo.visibility = View.GONE
            var layoutParams = price.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = 0
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            price.layoutParams = layoutParams
            layoutParams = priceContainer.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = 0
            priceContainer.layoutParams = layoutParams
        }
        // A positive price shows as "count × price", for example "2 × 150". A zero or negative
        // price shows only the count.
        if (it.price.isPositive()) {
            price.text = "${it.cartRecord.count} × ${PriceFormatter.format(this, it.price)}"
        } else {
            price.text = "${it.cartRecord.count}"
        }
        // The label row is visible only for gifts. A zero price takes the "free" title; otherwise
        // the gift title is used.
        name.visibility = if (isGift) View.VISIBLE else View.GONE
        name.setText(if (it.price.isZero()) R.string.title_free else R.string.position_detail_dialog_title_gift)

        // A divider is appended after every row, including the last one.
        layoutInflater.inflate(R.layout.layout_vertical_divider, binding.cartItemsContainer, true)
    }

    /**
     * Shows the bonus checkbox with its description and the expected bonus.
     */
    override fun updateBonus(calc: CalculatorResult) {
        // Picks the logged-in or guest message and fills it with three amounts, each formatted
        // with at most two decimals. For example, 3.456 becomes "3.46" and 10.0 becomes "10".
        val messageResId = if (SharedInstance.user != null) R.string.bonus_use else R.string.bonus_none

        val resources = this.resources

        val spentBonus = DecimalFormat("#.##").format(calc.bonusAmount.toDouble())

        val spentMoney = DecimalFormat("#.##").format(calc.availableBonus.toDouble())

        val gainMoney = DecimalFormat("#.##").format(calc.percentageOfOrder.toDouble())

        val checkText = resources.getString(messageResId, spentBonus, spentMoney, gainMoney)

        if (calc.isAvailable) {
            // isChecked is set before this call attaches its listener, so the assignment does not
            // trigger that new listener.
            binding.bonusLayout.checkBonus.isChecked = calc.isUsed

            // The toggle reaches the presenter only when bonusAmount is positive; with zero, no
            // listener is attached in this call.
            if (calc.bonusAmount > 0f) {
                binding.bonusLayout.checkBonus.setOnCheckedChangeListener { _, isChecked -> presenter.setUsingPoints(isChecked) }
            }

            binding.bonusLayout.bonusBoxContainer.visibility = View.VISIBLE
            binding.bonusLayout.checkBonus.text = checkText
            binding.bonusLayout.checkBonus.visibility = if (calc.availableBonus > 0f) View.VISIBLE else View.GONE
            // The no-points message appears exactly when availableBonus is 0, as the opposite of
            // the checkbox shown for a positive balance.
            binding.bonusLayout.noBonusPointsMessage.visibility = if (calc.availableBonus == 0f) View.VISIBLE else View.GONE
            binding.totalLayout.bonusExpected.visibility = if (calc.expectedBonus > 0f) View.VISIBLE else View.GONE
            binding.totalLayout.bonusExpectedName.visibility = if (calc.expectedBonus > 0f) View.VISIBLE else View.GONE
            // updateTotals also writes this view as formatted points, so the text comes from
            // whichever of the two ran last.
            binding.totalLayout.bonusExpected.text = calc.expectedBonus.toString()
        } else {
            binding.bonusLayout.checkBonus.visibility = View.GONE
            binding.bonusLayout.bonusBoxContainer.visibility = View.GONE
        }
    }

    /**
     * An ApiError is serialized into the result Intent with result code 1 before finishing. Any
     * other error finishes the screen without setting a result.
     */
    override fun returnValidationError(e: Throwable) {
        if (e is ApiError) {
            val intent = Intent()
                    .putExtra("EXTRA_VALIDATION_EXCEPTION", SerializationUtils.serializeObject(e))
            setResult(1, intent)
        }
        finish()
    }

    /**
     * Starts the success screen with the order id and delivery time, reports RESULT_OK to the
     * caller, then closes checkout.
     */
    override fun navigateToSuccess(order: Order, deliveryTime: Long) {
        val intent = Intent(this, CheckoutSuccessActivity::class.java)
                .putExtra("PARAM_ORDER_ID", order.id)
                .putExtra("PARAM_DELIVERY_TIME", deliveryTime)
        this.startActivity(intent)
        this.setResult(Activity.RESULT_OK)
        this.finish()
    }

    /**
     * The delivery time passed on is the address deliveryTime only for delivery orders that have
     * no desiredAt and do have an address. Every other case passes 0.
     */
    override fun processPayment(order: Order, desiredAt: Long?) {
        val address = SharedInstance.getOrderDetails().address
        var finalDesiredAt = 0L
        if (order.shippingMethod?.type == ShippingType.DELIVERY && desiredAt == null && address != null) {
            finalDesiredAt = address.deliveryTime
        }
        val paymentMethod = order.paymentMethod
        // Online payment is checked first, then Google Pay. Any other method goes straight to the
        // success screen.
        if (paymentMethod != null && paymentMethod.isOnlinePayment) {
            activityLauncher.openOnlinePayment(order.id, finalDesiredAt, order.paymentMethod.type)
        } else if (order.paymentMethod?.type == "google_pay") {
            presenter.startGooglePay()
        } else {
            navigateToSuccess(order, finalDesiredAt)
        }
    }

    override fun showRetryDialog() {
        val builder = AnimatedDialog(this)
        builder.title = getString(R.string.card_not_exist)
        builder.setMessage(R.string.you_have_not_saved_linked_card_would_you_like_to_try_to_pay_for_the_order)
        // Retrying reruns the full form validation rather than resubmitting directly.
        builder.setPositiveButton(R.string.retry) { validateCheckoutForm() }
        builder.show(this)
    }

    override fun handleError(e: Throwable) {
        // The loading overlay is hidden for every error, including errors that are not ApiError
        // and return with no dialog.
        hideLoading()
        if (e !is ApiError) {
            return
        }

        // The set holds a single code, CLOSED.
        val reportCartClearErrors = setOf(ApiErrorCode.CLOSED)

        // Cart is cleared before the dialog is chosen, so for CLOSED the clear happens even when
        // the matching branch below only shows a message.
        if (e.code in reportCartClearErrors) {
            presenter.clearCart()
        }

        // error codes are matched by their ordinal
        when (e.code.ordinal) {
            // Offers a way back to the shipping screen; the boolean passed here is false, while
            // the other shipping branch passes true.
            12 -> errorDialog.showApiError(e, getString(R.string.back_to_map), false) { openShipping() }
            16 -> presenter.reload()
            // Drops the promo code, shows the mapped title and message, and lets the user
            // continue, which refreshes the checkout, or dismiss with no action.
            27 -> {
                presenter.resetPromoCode()
                val error = errorMapper.map(e)
                val manager = dialogManager
                val builder = AppDialogBuilder(this)
                builder.icon = R.drawable.ic_dialog_warning
                builder.title = error.title
                builder.message = error.message
                builder.addButton(R.string.continue_checkout) { presenter.refreshCheckout() }
                builder.addButton(R.string.not_now, EmptyAction.NONE)
                manager.show(builder.build())
            }
            34 -> errorDialog.showApiError(e, getString(R.string.back_to_menu), false) { openMenu() }
            24 -> errorDialog.showApiError(e, getString(R.string.back_to_map), true) { openShipping() }
            25 -> errorDialog.showError(e, onOk = { presenter.refreshCheckout() })
            29 -> errorDialog.showError(e, onOk = { openTimePicker() })
            // Clears the chosen payment method, the sbp binding, the card and the saved method, so
            // updateTotals cannot restore it. The dialog cannot be dismissed with back, and OK
            // refreshes the checkout.
            30 -> {
                val orderDetails = SharedInstance.getOrderDetails()
                orderDetails.paymentMethod = null
                orderDetails.sbpBinding = null
                orderDetails.card = null
                SharedInstance.saveOrderDetails(orderDetails)
                SharedInstance.savedPaymentMethod = null
                val builder = AnimatedDialog(this)
                builder.setMessage(R.string.payment_method_unavailable)
                builder.setPositiveButton(R.string.ok) { presenter.refreshCheckout() }
                builder.dismissOnBack = false
                builder.show(this)
            }
            // These branches close checkout after the dialog is confirmed.
            18 -> errorDialog.showApiError(e, getString(R.string.ok), false) { finish() }
            19 -> errorDialog.showError(e, onOk = { finish() })
            20 -> errorDialog.showApiError(e, getString(R.string.back_to_the_cart), false) { finish() }
            else -> errorDialog.showError(e)
        }
    }

    /**
     * The response is not used; only a banner about the changed cart is shown.
     */
    override fun showValidationSuccess(response: CartValidationResponse) {
        val x = BannerOverlay(this, binding.appBarLayout.toolbar)
        x.message = getString(R.string.cart_changed_hint)
        x.show()
    }

    override fun onError(e: Throwable) {
        hideLoading()
        errorDialog.showError(e)
    }

    override fun openMenu() { restartActivity(Intent(this, MenuActivity::class.java)) }

    /**
     * The loading overlay covers the screen until the totals or an error arrive.
     */
    override fun showLoading() {
        progressHelper?.shadow?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        progressHelper?.shadow?.visibility = View.GONE
    }

    /**
     * Redraws everything that depends on the price calculation and hides the loading overlay. When
     * no shipping type is chosen, neither shipping branch runs and the shipping views keep their
     * previous state.
     */
    override fun updateTotals(calc: PriceCalculation) {
        hideLoading()
        priceView.text = PriceFormatter.format(this, calc.price)
        totalView.text = PriceFormatter.format(this, calc.total)

        val orderDetails = SharedInstance.getOrderDetails()
        if (orderDetails.shippingType == ShippingType.DELIVERY) {
            binding.shippingContainer.shippingContainer.setOnClickListener { openShipping() }
            setShippingError(false)

            var addressTitle = getString(R.string.delivery_title)
            binding.shippingContainer.shippingIcon.visibility = View.VISIBLE
            binding.shippingContainer.shippingTitle.text = addressTitle
            binding.shippingContainer.shippingAddress.visibility = View.VISIBLE
            binding.shippingContainer.pickupContainer.visibility = View.GONE
            binding.shippingContainer.addressText.text = orderDetails.address?.getAddressString(this)

            binding.shippingContainer.addressComment.visibility = if (TextUtils.isEmpty(orderDetails.address?.comment)) View.GONE else View.VISIBLE
            binding.shippingContainer.addressComment.text = orderDetails.address?.comment
        } else if (orderDetails.shippingType == ShippingType.PICKUP) {
            binding.shippingContainer.shippingContainer.setOnClickListener { openShipping() }
            setShippingError(false)

            val pickupPoint = orderDetails.pickupPoint
            binding.shippingContainer.shippingTitle.text = getString(R.string.pickup_title)
            binding.shippingContainer.pickupContainer.visibility = View.VISIBLE
            binding.shippingContainer.shippingAddress.visibility = View.GONE
            binding.shippingContainer.pickupName.text = pickupPoint?.name
            binding.shippingContainer.pickupLandmark.text = orderDetails.pickupPoint?.landmark
        }

        updatePaymentMethod(calc, orderDetails)
        updatePeopleCount(orderDetails)

        certificateUiHelper.bind(orderDetails)

        // setText fires the comment watcher, which sends the same text back to the presenter. The
        // cursor is then moved to the end.
        binding.commentEdit.setText(orderDetails.comment)
        binding.commentEdit.setSelection(binding.commentEdit.length())

        // The old price and its title appear only when a discount or a certificate lowers the
        // price.
        binding.totalLayout.priceTitle.visibility = if (calc.discount.isPositive() || calc.certificateAmount.isPositive()) View.VISIBLE else View.GONE
        binding.totalLayout.oldPrice.visibility = if (calc.discount.isPositive() || calc.certificateAmount.isPositive()) View.VISIBLE else View.GONE

        // The discount name and price rows are both shown or both hidden, depending on whether the
        // formatted discount text is empty.
        val discountText = CartTextUtils.discountsPrice(this, calc.discounts)
        binding.totalLayout.discountName.let {
            it.visibility = if (discountText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.totalLayout.discountPrice.let {
            it.visibility = if (discountText.isNotEmpty()) View.VISIBLE else View.GONE
            it.text = discountText
        }
        binding.totalLayout.discountName.text = CartTextUtils.joinDiscountNames(calc.discounts)

        binding.totalLayout.certificateContainer.visibility = if (calc.certificateAmount.isPositive()) View.VISIBLE else View.GONE
        // The certificate amount is shown with a leading minus as a deduction.
        binding.totalLayout.certificateValue.text = "-${PriceFormatter.format(this, calc.certificateAmount)}"
        // The "free" title is shown only when the total is zero and the "total price" title
        // otherwise.
        binding.totalLayout.totalTitle.text = if (calc.total.isZero()) getString(R.string.payment_free) else getString(R.string.checkout_summary_total_price)

        binding.totalLayout.bonusExpected.text = AppUtils.formatPoints(calc.expectedBonus)

        // The delivery price rows are updated only for delivery; for pickup they keep whatever was
        // set before.
        if (SharedInstance.getOrderDetails().shippingType == ShippingType.DELIVERY) {
            binding.totalLayout.deliveryPriceName.visibility = if (calc.deliveryPrice.isPositive()) View.VISIBLE else View.GONE
            binding.totalLayout.deliveryPriceView.visibility = if (calc.deliveryPrice.isPositive()) View.VISIBLE else View.GONE
            binding.totalLayout.deliveryPriceView.text = PriceFormatter.format(this, calc.deliveryPrice)
        }

        // When the total is zero or below and no certificate paid it, cash is forced as the
        // payment method. Either the region's cash method is used, or one is built locally when
        // the shipping methods list none. For example, total 0 with certificate 0 selects cash,
        // while total 0 with certificate 100 takes the free-order path in updatePaymentMethod
        // instead.
        if (calc.total <= BigDecimal.ZERO && calc.certificateAmount.isZero()) {
            val shippingMethods = SharedInstance.getShippingMethods()
            val details = SharedInstance.getOrderDetails()

            val paymentMethods = shippingMethods?.paymentMethods(details.shippingType ?: ShippingType.DELIVERY) ?: listOf()
            val cashPaymentMethod = paymentMethods.find { it.type == "cash" } ?: PaymentMethod("cash", getString(R.string.payment_cash))

            details.paymentMethod = cashPaymentMethod
            // updatePaymentMethod already ran above, so the method name is written here directly.
            binding.paymentMethodLayout.paymentMethodName.text = cashPaymentMethod.name

            SharedInstance.saveOrderDetails(details)
        } else {
            // A saved payment method overrides the one in the order details, and the payment
            // section is drawn again with it.
            if (SharedInstance.savedPaymentMethod != null) {
                val details = SharedInstance.getOrderDetails()
                details.paymentMethod = SharedInstance.savedPaymentMethod
                SharedInstance.saveOrderDetails(details)

                updatePaymentMethod(calc, details)
            }
        }
    }

    /**
     * The buttons keep the count between 1 and 99: button1 is disabled at 1 and button2 at 99.
     */
    private fun updatePeopleCount(orderDetails: OrderDetails) {
        binding.peopleCountLayout.peopleCountButton.setCount(orderDetails.peopleCount)
        binding.peopleCountLayout.peopleCountButton.setButton1Enabled(orderDetails.peopleCount > 1)
        binding.peopleCountLayout.peopleCountButton.setButton2Enabled(orderDetails.peopleCount < 99)
    }

    /**
     * Draws the payment section from the order details and recomputes freeOrder. The
     * continue-button text changes only when a method is chosen. paymentNotice is changed only in
     * the per-type branches.
     */
    private fun updatePaymentMethod(calc: PriceCalculation, orderDetails: OrderDetails) {
        val pm = orderDetails.paymentMethod

        binding.paymentMethodLayout.changeForText.visibility = View.GONE
        // The remember-payment controls appear only for sbp when no sbp binding exists yet.
        val showLicence = pm?.type == "sbp" && orderDetails.sbpBinding == null
        binding.paymentMethodLayout.rememberPaymentCheckbox.visibility = if (showLicence) View.VISIBLE else View.GONE

        binding.paymentMethodLayout.licenceButton.visibility = if (showLicence) View.VISIBLE else View.GONE
        binding.paymentMethodLayout.privacyPolicyButton.visibility = if (showLicence) View.VISIBLE else View.GONE
        binding.paymentMethodLayout.rememberPadding.visibility = if (showLicence) View.VISIBLE else View.GONE

        binding.paymentMethodLayout.rememberPaymentCheckbox.isChecked = orderDetails.createPaymentBinding

        // A free order needs both a positive certificate amount and a zero total. A zero total
        // without a certificate takes the cash path in updateTotals instead.
        freeOrder = calc.certificateAmount.isPositive() && calc.total.isZero()

        binding.paymentMethodLayout.paymentMethodButton.setOnClickListener { openPaymentMethods() }
        if (freeOrder) {
            binding.paymentMethodLayout.paymentMethodName.setText(R.string.payment_free)
            binding.paymentMethodLayout.paymentMethodContainer.visibility = View.VISIBLE
            binding.paymentMethodLayout.paymentMethodIcon.setImageResource(R.drawable.ic_empty_payment)
        } else {
            binding.paymentMethodLayout.paymentMethodIcon.setImageResource(R.drawable.ic_payment)
            if (pm == null) {
                binding.paymentMethodLayout.paymentMethodName.setText(R.string.payment_method)
                binding.paymentMethodLayout.paymentMethodContainer.visibility = View.VISIBLE
            } else {
                setPaymentError(false)
                binding.continueButton.text = getString(R.string.payment_title)
                binding.paymentMethodLayout.paymentMethodName.text = pm.name
                when (orderDetails.paymentMethod?.type) {
                    "google_pay" -> {
                        binding.paymentMethodLayout.paymentMethodContainer.visibility = View.GONE
                        binding.paymentMethodLayout.paymentNotice.visibility = View.VISIBLE
                    }
                    "sbp" -> {
                        binding.paymentMethodLayout.paymentMethodContainer.visibility = View.VISIBLE
                        binding.paymentMethodLayout.paymentNotice.visibility = View.GONE
                        binding.continueButton.text = getString(R.string.payment_bind_card)

                        // This local shadows the view-binding field, hence the explicit
                        // this.binding on the next line.
                        val binding = orderDetails.sbpBinding
                        if (binding != null) {
                            this.binding.paymentMethodLayout.paymentMethodName.text = binding.label
                        }
                    }
                    "cash" -> {
                        binding.paymentMethodLayout.paymentMethodContainer.visibility = View.VISIBLE
                        binding.paymentMethodLayout.paymentNotice.visibility = View.GONE

                        binding.paymentMethodLayout.changeForText.visibility = View.VISIBLE
                        // A null changeFor shows the no-change text. Otherwise the amount is
                        // formatted into the change-from string.
                        if (orderDetails.changeFor == null) {
                            binding.paymentMethodLayout.changeForText.setText(R.string.no_change_needed)
                        } else {
                            val changeFor = getString(R.string.change_from, PriceFormatter.formatAmount(this, orderDetails.changeFor.toString()))
                            binding.paymentMethodLayout.changeForText.text = changeFor
                        }
                    }
                    "online_card" -> {
                        binding.paymentMethodLayout.paymentMethodContainer.visibility = View.VISIBLE
                        binding.paymentMethodLayout.paymentNotice.visibility = View.GONE
                        binding.continueButton.text = getString(R.string.payment_bind_card)

                        // This local also shadows the view-binding field. A saved card's label
                        // replaces the method name.
                        val binding = orderDetails.card
                        if (binding != null) {
                            this.binding.paymentMethodLayout.paymentMethodName.text = binding.label
                        }
                    }
                }
            }
        }
    }

    /**
     * Falls back to the remembered type when the order details hold no method, and stores
     * whichever type was passed.
     */
    private fun openPaymentMethods() {
        val currentPaymentType = SharedInstance.getOrderDetails().paymentMethod?.type ?: lastPaymentType
        activityLauncher.openPaymentMethods(currentPaymentType)
        lastPaymentType = currentPaymentType
    }

    /**
     * Opens the picker only when a region is loaded, a shipping type is chosen and the region has
     * a method for it; otherwise it does nothing.
     */
    private fun openTimePicker() {
        val orderDetails = SharedInstance.getOrderDetails()
        val shippingType = orderDetails.shippingType

        region?.let { region ->
            if (shippingType != null) {
                val shippingMethod = region.getShippingMethod(shippingType)
                if (shippingMethod != null) {
                    activityLauncher.openTimePicker(orderDetails.desiredAt, region, shippingType)
                }
            }
        }
    }

    private fun openShipping() {
        val orderDetails = SharedInstance.getOrderDetails()
        // Passes the current pickup point, the address and the last payment type to the shipping
        // screen.
        activityLauncher.openShipping(orderDetails.pickupPoint, orderDetails.address, lastPaymentType)
    }

    /**
     * Flips the expand state and refreshes, so updateCartItems redraws the list with the new
     * limit.
     */
    private fun openItems() {
        showAllItems = !showAllItems

        presenter.refreshCheckout()
    }

    private fun openLicence() {
        activityLauncher.openLicence()
    }

    private fun openPrivacyPolicy() {
        activityLauncher.openPrivacyPolicy()
    }
}
