/*
 * Lets the user pick how to pay at checkout and saves that choice into the stored order details.
 * onCreate shows a loading state and asks the presenter to load the region and profile.
 * onRegionAndProfileLoaded then builds one button holder per offered payment method, restores the
 * saved choice and shows the total. Every holder goes into paymentButtons, which
 * selectPaymentMethodByType scans to mark one selected and keep it in selectedButton.
 * saveSelectedPaymentMethod reads selectedButton and the card, binding and change lists, then
 * writes order details and the payment method to AppPreferences, logs an analytics event and sets
 * RESULT_OK.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.base.BaseActivity
import bindings.BindingsListAdapter
import app.cart.CartCalculatorParams
import checkout.BindingItem
import checkout.ChangeForSuggestion
import app.checkout.payment.EmailDialogFragment
import app.dispatch.ActivityMemberInjector
import app.checkout.payment.PaymentSelectionClickListener
import app.checkout.payment.PaymentTypeClickListener
import checkout.PaymentCallbacks
import app.checkout.payment.PaymentPresenter as PaymentMethodPresenter
import checkout.PaymentMethodViewHolder
import checkout.PaymentView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ExternalBonusPoints
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency
import dagger.hilt.android.AndroidEntryPoint
import databinding.ItemPaymentMethodBinding
import databinding.PaymentMethodBinding
import io.reactivex.rxjava3.core.Single
import app.util2.PriceFormat as PriceFormatter
import titles.TitleResources
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher as GooglePaymentRouter
import app.checkout.ViewStateManager
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class PaymentMethodActivity : BaseActivity(), PaymentView, PaymentCallbacks {

    init {
        // Listeners added here run when the activity context becomes available during
        // super.onCreate, so the injected fields below are set before onCreate calls the
        // presenter.
        addOnContextAvailableListener(ActivityMemberInjector(this, 4))
    }

    @Inject
    lateinit var presenter: PaymentMethodPresenter
    @Inject
    lateinit var googlePaymentRouter: GooglePaymentRouter

    private lateinit var binding: PaymentMethodBinding

    /**
     * Holds the finishAfterSave flag when saving stops early to show the email dialog.
     */
    private var pendingFinish = false
    /**
     * Set in onRegionAndProfileLoaded. saveSelectedPaymentMethod reads its
     * emailRequiredForPaymentMethods map, so saving must not happen before that method has run.
     */
    lateinit var region: Region
    /**
     * True when the loaded profile has a non-empty email. It is checked against the region's email
     * requirement before anything is saved.
     */
    var hasEmail = false

    private lateinit var viewStateManager: ViewStateManager
    /**
     * Holders are added in build order: other methods, cash, offline card, online card, SBP, and
     * then Google Pay once its readiness check succeeds.
     */
    private val paymentButtons = ArrayList<PaymentMethodViewHolder>()
    /**
     * Assigned by selectPaymentMethodByType, which onRegionAndProfileLoaded always calls. Saving
     * reads it, so saving before that call throws an uninitialized-property exception.
     */
    private lateinit var selectedButton: PaymentMethodViewHolder

    /**
     * Holds one view per change amount, each tagged with its Int value so the selection can be
     * matched and read back.
     */
    private val changeForViews = ArrayList<TextView>()

    /**
     * Both adapters are created in onRegionAndProfileLoaded even when online cards or SBP are not
     * offered, so later code can always refer to them.
     */
    private lateinit var cardsList: BindingsListAdapter
    private lateinit var sbpBindingsList: BindingsListAdapter

    override fun getTitleResId(): Int =
        R.string.payment_method_title

    /**
     * Searches only the cards container, not the SBP one, for the view tagged with bindingId; if
     * no view has that tag, nothing changes. It uses cardsList, so onRegionAndProfileLoaded must
     * have run first.
     */
    override fun removeBindingView(bindingId: String) {
        val container = cardsList.container
        container.findViewWithTag<View>(bindingId)?.let(container::removeView)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        viewStateManager = ViewStateManager(binding.contentContainer, binding.content)
        // Content stays behind the loading state until onRegionAndProfileLoaded calls showContent.
        viewStateManager.showLoading(false)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back)

        presenter.loadRegionAndProfile()
    }

    /**
     * Marks only the change views whose tag equals value as selected and gives them the Sea text
     * appearance; every other view is unselected and gets the plain style. With views tagged 1000
     * and 2000, value 2000 selects only the second; a value with no matching view leaves all of
     * them unselected.
     */
    fun selectChangeFor(value: Int) {
        for (view in changeForViews) {
            val selected = view.tag == value
            view.isSelected = selected
            TextViewCompat.setTextAppearance(
                view,
                if (selected) {
                    R.style.TextAppearance_Delivery_Semibold_UI2_Sea
                } else {
                    R.style.TextAppearance_Delivery_Semibold_UI2
                }
            )
        }
    }

    /**
     * Builds the screen from the stored shipping methods. Each fixed button (cash, offline card,
     * online card, SBP) is shown only when a method of that type is offered; otherwise the button
     * and its container are hidden. The saved selection is restored before the asynchronous Google
     * Pay check, and the total is shown last.
     */
    override fun onRegionAndProfileLoaded(profile: Profile, region: Region) {
        this.region = region
        hasEmail = profile.email.isNotEmpty()

        viewStateManager.showContent()

        val shippingMethods = AppPreferences.shippingMethods
        val orderDetails = AppPreferences.orderDetails

        // With no stored shipping methods the list is empty, so every fixed button is hidden. A
        // missing shipping type falls back to DELIVERY.
        val paymentMethods = shippingMethods
            ?.paymentMethods(orderDetails.shippingType ?: ShippingType.DELIVERY)
            .orEmpty()

        // Each method flagged isOther gets its own inflated button. Tapping it selects that type
        // and saves with finishing.
        for (paymentMethod in paymentMethods.filter { it.isOther }) {
            val view = layoutInflater.inflate(R.layout.item_payment_method, binding.paymentMethodsContainer, false)
            binding.paymentMethodsContainer.addView(view)
            val button = ItemPaymentMethodBinding.bind(view).paymentMethodButton

            button.setTitle(paymentMethod.name)
            button.setOnClickListener {
                selectPaymentMethodByType(paymentMethod.type)
                saveSelectedPaymentMethod(true)
            }

            paymentButtons += PaymentMethodViewHolder(this, paymentMethod, button, null)
        }

        paymentMethods.find { it.type == "cash" }?.let { paymentMethod ->
            binding.cashButton.setTitle(paymentMethod.name)
            val currencyCode = AppPreferences.getCurrencyCode2()
            // This total is calculated without the points parameters that are used for the
            // displayed total further down.
            val total = cartManager.calculate().totalPrice
            // As an expression with no else branch, this when compiles only if the five currencies
            // cover every Currency value. Each branch passes the total together with that
            // currency's amount list and suggestion pairs.
            val changeForValues = when (currencyCode) {
                Currency.RUB -> PriceFormatter.createChangeForValues(
                    total,
                    listOf(50, 100, 200, 500, 1000, 2000, 5000),
                    listOf(ChangeForSuggestion(200, 500), ChangeForSuggestion(2000, 5000))
                )
                Currency.USD -> PriceFormatter.createChangeForValues(
                    total,
                    listOf(5, 10, 20, 50, 100),
                    listOf(ChangeForSuggestion(20, 50))
                )
                Currency.GBP -> PriceFormatter.createChangeForValues(
                    total,
                    listOf(5, 10, 20, 50),
                    listOf(ChangeForSuggestion(20, 50))
                )
                Currency.EGP -> PriceFormatter.createChangeForValues(
                    total,
                    listOf(10, 20, 50, 100, 200),
                    listOf(ChangeForSuggestion(20, 50))
                )
                Currency.KGS -> PriceFormatter.createChangeForValues(
                    total,
                    listOf(20, 50, 100, 200, 500, 1000, 2000, 5000),
                    listOf(ChangeForSuggestion(20, 50), ChangeForSuggestion(200, 500), ChangeForSuggestion(2000, 5000))
                )
            }

            // When no change values come back, the change section is hidden and the cash holder
            // gets no extra section.
            if (changeForValues.isEmpty()) {
                binding.changeForSection.isVisible = false
            } else {
                for (changeFor in changeForValues) {
                    // Values are converted to Int and stored as tags, which selectChangeFor
                    // compares and the cash branch of saving reads back with as? Int.
                    val value = changeFor.toInt()
                    val changeForView = layoutInflater.inflate(R.layout.item_change_for, binding.changeForOptions, false) as TextView
                    binding.changeForOptions.addView(changeForView)
                    changeForView.text = PriceFormatter.formatNumber(this, value.toString())
                    changeForViews += changeForView
                    changeForView.tag = value
                    changeForView.setOnClickListener(PaymentSelectionClickListener(this, changeForView, value))
                }
                // Restores the saved change amount only after all change views exist.
                orderDetails.changeFor?.let(::selectChangeFor)
            }

            binding.cashButton.setOnClickListener(PaymentTypeClickListener(this, 2))

            paymentButtons += PaymentMethodViewHolder(
                this,
                paymentMethod,
                binding.cashButton,
                binding.changeForSection.takeIf { changeForValues.isNotEmpty() }
            )
        } ?: run {
            binding.cashButton.isVisible = false
            binding.changeForSection.isVisible = false
            binding.cashContainer.isVisible = false
        }

        paymentMethods.find { it.type == "offline_card" }?.let { paymentMethod ->
            binding.offlineCardButton.setTitle(paymentMethod.name)
            binding.offlineCardButton.setOnClickListener(PaymentTypeClickListener(this, 3))

            paymentButtons += PaymentMethodViewHolder(
                this,
                paymentMethod,
                binding.offlineCardButton,
                null
            )
        } ?: run {
            binding.offlineCardButton.isVisible = false
            binding.offlineCardContainer.isVisible = false
        }

        cardsList = BindingsListAdapter(
            binding.cardsContainer,
            dialogsController,
            TitleResources(R.string.payment_method_card_destroy_title, R.string.payment_method_card_destroy_message)
        ) { bindingId ->
            presenter.deleteCard(bindingId)
        }
        // Choosing an item in the card list saves the payment method and finishes the screen, the
        // same as tapping a method button.
        cardsList.onSelected = { saveSelectedPaymentMethod(true) }

        paymentMethods.find { it.type == "online_card" }?.let { paymentMethod ->
            binding.onlineCardButton.setTitle(paymentMethod.name)

            // Card items use the card id for both id arguments, while the SBP items below pass
            // bindingId as a string instead.
            val cards = AppPreferences.getUserPaymentBindings2().cards
            val bindingItems = cards.map { card ->
                BindingItem(card.id, card.label, card.id)
            }
            // The card saved in the order details is passed along with the items.
            cardsList.setItems(bindingItems, orderDetails.card)
            binding.onlineCardButton.setOnClickListener(PaymentTypeClickListener(this, 0))

            paymentButtons += PaymentMethodViewHolder(
                this,
                paymentMethod,
                binding.onlineCardButton,
                binding.cardsContainer
            )
        } ?: run {
            binding.onlineCardButton.isVisible = false
            binding.onlineCardContainer.isVisible = false
        }

        sbpBindingsList = BindingsListAdapter(
            binding.sbpBindingsContainer,
            dialogsController,
            TitleResources(R.string.payment_method_binding_destroy_title, R.string.payment_method_binding_destroy_message)
        ) { bindingId ->
            presenter.deleteSbpBinding(bindingId)
        }
        sbpBindingsList.onSelected = { saveSelectedPaymentMethod(true) }

        paymentMethods.find { it.type == "sbp" }?.let { paymentMethod ->
            binding.sbpButton.setTitle(paymentMethod.name)
            val sbpBindings = AppPreferences.getUserPaymentBindings2().sbpBindings
            val bindingItems = sbpBindings.map { sbpBinding ->
                BindingItem(sbpBinding.id, sbpBinding.label, sbpBinding.bindingId.toString())
            }
            sbpBindingsList.setItems(bindingItems, orderDetails.sbpBinding)
            binding.sbpButton.setOnClickListener(PaymentTypeClickListener(this, 1))

            paymentButtons += PaymentMethodViewHolder(
                this,
                paymentMethod,
                binding.sbpButton,
                binding.sbpBindingsContainer
            )
        } ?: run {
            binding.sbpButton.isVisible = false
            binding.sbpContainer.isVisible = false
        }

        // Runs before the Google Pay check can add its holder, so only holders created above can
        // match here. With no saved method, null is passed and selectedButton becomes the fallback
        // holder.
        orderDetails.paymentMethod?.let { selectPaymentMethodByType(it.type) } ?: selectPaymentMethodByType(null)

        // The Google Pay controls start hidden and are shown only by the readiness callback below.
        binding.googlePayButton.isVisible = false
        binding.googlePayDivider.isVisible = false
        binding.googlePayHint.isVisible = false

        val googlePay = paymentMethods.find { it.type == "google_pay" }
        // Google Pay needs a non-empty merchant id and gateway in the region, plus a google_pay
        // method in the list.
        if (region.merchantId.isNotEmpty() && region.gateway.isNotEmpty() && googlePay != null) {
            binding.googlePayButton.setTitle(googlePay.name)

            // Google Pay is only shown once the payments client reports it is ready
            Single.create<Boolean> { emitter -> googlePaymentRouter.isReadyToPay(emitter) }
                .subscribe({ isReadyToPay ->
                    if (isReadyToPay) {
                        // A false result leaves the Google Pay controls hidden, and so does an
                        // error, because the error handler is empty.
                        binding.googlePayButton.isVisible = true
                        binding.googlePayDivider.isVisible = true
                        binding.googlePayHint.isVisible = true
                        binding.googlePayButton.setOnClickListener { selectPaymentMethodByType("google_pay"); saveSelectedPaymentMethod(true) }

                        // This holder is appended after the saved selection was restored, so
                        // selectPaymentMethodByType has not yet marked it selected.
                        paymentButtons += PaymentMethodViewHolder(
                            this,
                            googlePay,
                            binding.googlePayButton,
                            null
                        )
                    }
                }, { })
        }

        // Points and external bonus points are applied only when the order details say points are
        // in use; otherwise they are 0 and null.
        val points: Float =
            if (AppPreferences.orderDetails.usingPoints) {
                AppPreferences.regionSettings.client.points
            } else 0f

        val externalBonusPoints: ExternalBonusPoints? =
            if (AppPreferences.orderDetails.usingPoints) {
                AppPreferences.externalBonusPoints
            } else null

        val result = cartManager.calculate(CartCalculatorParams(points, externalBonusPoints))
        binding.totalPriceText.text = getString(R.string.payment_method_total_format, PriceFormatter.formatPrice(this, result.totalPrice))
        // Stored as an Int, so a fractional total is truncated; for example, 499.9 becomes 499.
        AppPreferences.lastPaymentMethodPrice = result.totalPrice.toInt()
    }

    override fun showError() {
        Toast.makeText(applicationContext, R.string.error_has_occurred_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Updates every holder's selected state by comparing types, then keeps the matching holder. If
     * none matches, such as google_pay before its holder exists, it keeps a holder for an empty
     * PaymentMethod on the cash button; that holder is not added to paymentButtons.
     */
    fun selectPaymentMethodByType(type: String?) {
        for (buttonHolder in paymentButtons) {
            buttonHolder.updateSelected(buttonHolder.paymentMethod.type == type)
        }

        selectedButton = paymentButtons.find { it.paymentMethod.type == type }
            ?: PaymentMethodViewHolder(this, PaymentMethod(), binding.cashButton, null)
    }

    /**
     * Writes selectedButton's method into the stored order details and sets RESULT_OK. The screen
     * finishes only when finishAfterSave is true.
     */
    fun saveSelectedPaymentMethod(finishAfterSave: Boolean) {
        // When the region requires an email for this type and the profile has none, the email
        // dialog is shown and nothing is saved.
        if (region.emailRequiredForPaymentMethods[selectedButton.paymentMethod.type] == true
            && !hasEmail
        ) {
            EmailDialogFragment().show(supportFragmentManager, null)
            pendingFinish = finishAfterSave
            return
        }

        val oldOrderDetails = AppPreferences.orderDetails

        // Both bindings are cleared first so that only the one matching the new type is written
        // below.
        oldOrderDetails.card = null
        oldOrderDetails.sbpBinding = null

        val prevPaymentMethod = oldOrderDetails.paymentMethod
        oldOrderDetails.paymentMethod = selectedButton.paymentMethod

        // changeFor is overwritten only for cash; for other types the earlier value stays in the
        // order details. For cash with no selected change view, it becomes null.
        when (selectedButton.paymentMethod.type) {
            "online_card" -> {
                oldOrderDetails.card = cardsList.selectedItem as PaymentBindingJson?
            }
            "sbp" -> {
                oldOrderDetails.sbpBinding = sbpBindingsList.selectedItem as PaymentBindingJson?
            }
            "cash" -> {
                oldOrderDetails.changeFor = changeForViews.find { it.isSelected }?.tag as? Int
            }
        }

        val newPaymentMethod = oldOrderDetails.paymentMethod
        if (newPaymentMethod != null) {
            val prevType = prevPaymentMethod?.type
            // Values are lowercased with Locale.ROOT. Switching from "Cash" to "sbp" sends
            // NewValue sbp and OldValue cash; OldValue is left out when there was no previous
            // method.
            val params = LinkedHashMap<String, String>()
            params["NewValue"] = newPaymentMethod.type.orEmpty().lowercase(Locale.ROOT)
            if (prevType != null) {
                params["OldValue"] = prevType.lowercase(Locale.ROOT)
            }
            AnalyticsEvents.sendEvent("checkout changed payment method", params)
        }

        // The order details and the payment method are stored by separate calls, both with the
        // updated method.
        AppPreferences.setOrderDetails(oldOrderDetails)
        AppPreferences.setPaymentMethod(oldOrderDetails.paymentMethod)

        // The OK result is set even when the screen stays open.
        setResult(Activity.RESULT_OK)

        if (finishAfterSave) {
            finish()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
