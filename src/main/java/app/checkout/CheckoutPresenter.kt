/*
 * Drives the checkout screen: it loads regions and the cart, recalculates totals and bonus points,
 * applies promo codes and certificates, places the order and builds a Google Pay request for it.
 * Each load builds an RxJava Single that works on the io scheduler, delivers on the Android main
 * thread to a numbered CheckoutStep or adapter, and is added to disposables. Order details live in
 * AppPreferences and are changed by reading them, setting one field and writing them back, so
 * later calculations read the new value. Retry slots 1 and 2 hold loadCartItems and createOrder so
 * they can be repeated.
 */
package app.checkout

import app.ui.base.BasePresenter
import app.bonus.BonusPointsState
import app.cart.CartCalculatorParams
import app.cart.CartManager
import app.cart.orderbutton.MenuItemListener
import app.data.PromoCodeRepository
import app.data.RegionRepository
import app.dispatch.ActionAdapter
import app.dispatch.LambdaAdapter
import app.dispatch.LambdaAdapter as ConsumerAdapter
import app.interactor.CheckoutCoordinator
import app.logging.LogUtils
import app.menu2.MenuRepository
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.checkout.CheckoutDependencies
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import app.util2.PriceFormat
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayRequest
import rx.RxSingles
import app.checkout2.CheckoutView as CheckoutNavigation

/**
 * Two types share the simple name CheckoutCoordinator here: checkoutInteractor is the
 * app.interactor one and orderInteractor the app.messaging one. menuRepository has no val, so it
 * is a constructor parameter only and not a property.
 */
class CheckoutPresenter(
    val appSchedulers: AppSchedulers,
    val checkoutInteractor: CheckoutCoordinator,
    val checkoutRouter: CheckoutDependencies,
    val cartManager: CartManager,
    val paymentMethodRouter: GooglePayLauncher,
    val promoCodesRepository: PromoCodeRepository,
    val regionRepository: RegionRepository,
    val orderInteractor: app.messaging.CheckoutCoordinator,
    menuRepository: MenuRepository,
    val moshi: Moshi,
) : BasePresenter<CheckoutNavigation>() {
    /**
     * Read in startGooglePay; while either this or selectedRegion is null, no payment request is
     * made.
     */
    var selectedOrder: Order? = null
    var selectedRegion: Region? = null

    /**
     * Runs at construction, so the launcher already holds a MenuItemListener bound to this
     * presenter before startGooglePay can be called.
     */
    init {
        paymentMethodRouter.dataHolder = MenuItemListener(3, this)
    }
    
    /**
     * Drops the launcher's handler for request code 102, the code Google Pay results come back
     * under, and clears the desired delivery time so a later checkout starts without it.
     */
    override fun reset() {
        paymentMethodRouter.activityResultController.removeResultHandler(102)
        
        val orderDetails = AppPreferences.orderDetails
        orderDetails.desiredAt = null
        AppPreferences.setOrderDetails(orderDetails)
    }

    /**
     * The cart is first calculated with the default parameters, then PromoCodeQuery applies the
     * code to that result through flatMap, so the code is checked against the current cart.
     * usingPromotion is passed on to ResultStep with the answer; errors go to CheckoutStep variant
     * 0.
     */
    fun onPromotionSelected(code: String, usingPromotion: Boolean) {
        // Shown before the request starts; nothing in this method hides it again, so the result or
        // error step must do that.
        owner.showLoading()
        
        val getParams = checkoutInteractor.defaultCalculatorParams()
        val asyncParams = checkoutInteractor.cartManager.asyncCalculate(getParams)
        val setParams = PromoCodeQuery(checkoutInteractor, 0, code)
        val setResult = asyncParams.flatMap(setParams)
        val asyncUpdatedCart = setResult.subscribeOn(appSchedulers.io())
        val observeCart = AndroidSchedulers.mainThread()
        val onCartLoaded = asyncUpdatedCart.observeOn(observeCart)
        val handlePromoResult = ResultStep(this, usingPromotion, 0)
        val checkUpdatedCart = LambdaAdapter(23, handlePromoResult)
        val onErrorHandler = CheckoutStep(this, 0)
        val checkForErrors = LambdaAdapter(24, onErrorHandler)
        val subscribedCart = onCartLoaded.subscribe(checkUpdatedCart, checkForErrors)
        
        disposables.add(subscribedCart)
    }
    
    /**
     * The flag is stored before refreshCheckout because checkBonusPoints reads usingPoints from
     * AppPreferences; calling them the other way round would show the old choice.
     */
    fun setUsingPoints(enabled: Boolean) {
        // When the region does not allow points and promo codes together, turning points on drops
        // any promo codes first; turning points off leaves promo codes as they are.
        if (enabled && !AppPreferences.regionSettings.privilegeSettings.concurrentUseEnabled) {
            promoCodesRepository.clearPromoCodes()
        }
        
        val orderDetails = AppPreferences.orderDetails
        orderDetails.usingPoints = enabled
        AppPreferences.setOrderDetails(orderDetails)
        
        refreshCheckout()
        
        loadCartItems()
    }

    fun setComment(comment: String) {
        val orderDetails = AppPreferences.orderDetails
        orderDetails.comment = comment
        AppPreferences.setOrderDetails(orderDetails)
    }

    /**
     * Works synchronously on the calling thread: the cart is calculated at once, and the same
     * BonusPointsState is handed to both updateBonus and updateBonusTotals.
     */
    fun checkBonusPoints() {
        val pointsSettings = AppPreferences.regionSettings.pointsSettings
        val externalBonusPoints = AppPreferences.externalBonusPoints
        // The balance comes from the external points' pointsTotal when the external points and
        // that total are both present, e.g. a total of 150 gives 150f; if either is null, the
        // region's client points are used instead.
        val getExternalBonusPoints = externalBonusPoints?.let { externalBonusPoints.pointsTotal?.toFloat() } ?: AppPreferences.regionSettings.client.points
        val bonusPoints = getExternalBonusPoints
        val params = CartCalculatorParams(bonusPoints = bonusPoints, externalBonusPoints = AppPreferences.externalBonusPoints, sendShippingType = true)
        
        val cart = checkoutInteractor.cartManager.calculate(params)
        
        // The state takes the region's points switch and cap, the cart's pointsUsed and
        // pointsExpected, the balance and the stored usingPoints flag, in that order.
        val bonusPointsEnabled = pointsSettings.enabled
        val maxPercentage = pointsSettings.maxPercentageOfOrder
        val bonusPointsUsed = AppPreferences.orderDetails.usingPoints
        val bonusPointsEarned = cart.pointsUsed
        val bonusPointsWillBeObtained = cart.pointsExpected
        val pointsState = BonusPointsState(
            bonusPointsEnabled,
            maxPercentage,
            bonusPointsEarned,
            bonusPointsWillBeObtained,
            bonusPoints,
            bonusPointsUsed
        )
        
        LogUtils.d("Bonus checked $pointsState")
        owner.updateBonus(pointsState)
        owner.updateBonusTotals(pointsState)
    }

    /**
     * Regions and cart items load in parallel, each on its own subscription, so there is no set
     * order in which CheckoutStep 9 and the cart steps receive their results.
     */
    fun loadCheckoutData() {
        // Registered through addCallback before any loading starts, so it is in place if the
        // regions or the cart fail.
        val onErrorHandler = ActionAdapter(11, this)
        addCallback(onErrorHandler)
        
        val getRegions = regionRepository.observeRegions()
        val subscribeOnRegions = getRegions.subscribeOn(appSchedulers.io())
        val observeRegions = AndroidSchedulers.mainThread()
        val onRegionsLoaded = subscribeOnRegions.observeOn(observeRegions)
        val handleRegions = CheckoutStep(this, 9)
        val checkLoadedDataResult = ConsumerAdapter(handleRegions, 4)
        val handleDataLoadingErrors = CheckoutStep(this, 10)
        val checkForErrors = ConsumerAdapter(handleDataLoadingErrors, 5)
        val dataLoaded = onRegionsLoaded.subscribe(checkLoadedDataResult, checkForErrors)
        
        disposables.add(dataLoaded)
        
        loadCartItems()
    }

    /**
     * Called again after a promo or points change, so each call adds a new subscription while
     * earlier ones may still be running.
     */
    fun loadCartItems() {
        // Retry slot 1 repeats this load
        retryActions[1] = ::loadCartItems
        
        val getParams = checkoutInteractor.defaultCalculatorParams()
        val asyncParams = checkoutInteractor.cartManager.asyncCalculate(getParams)
        val subscribeOnParams = asyncParams.subscribeOn(appSchedulers.io())
        val observeParams = AndroidSchedulers.mainThread()
        val onCartLoaded = subscribeOnParams.observeOn(observeParams)
        val handleCartResult = CheckoutStep(this, 3)
        val checkLoadedCart = ConsumerAdapter(handleCartResult, 8)
        val onErrorHandler = CheckoutStep(this, 4)
        val checkCartLoadingErrors = ConsumerAdapter(onErrorHandler, 9)
        val cartLoaded = onCartLoaded.subscribe(checkLoadedCart, checkCartLoadingErrors)
        
        disposables.add(cartLoaded)
    }

    /**
     * checkBonusPoints runs first, synchronously on the calling thread, before the asynchronous
     * checkout query is built.
     */
    fun refreshCheckout() {
        checkBonusPoints()
        
        val checkout = CheckoutQuery(0, checkoutInteractor)
        // fromCallable runs CheckoutQuery only when subscribed, and subscribeOn puts that call on
        // the io scheduler.
        val checkoutLoad = Single.fromCallable(checkout)
        val subscribeForRefresh = checkoutLoad.subscribeOn(appSchedulers.io())
        val observeForRefresh = AndroidSchedulers.mainThread()
        val onCheckoutRefresh = subscribeForRefresh.observeOn(observeForRefresh)
        val handleRefreshedCheckout = CheckoutStep(this, 13)
        val checkCheckout = ConsumerAdapter(handleRefreshedCheckout, 10)
        val onErrorHandler = CheckoutStep(this, 14)
        val checkForErrors = ConsumerAdapter(onErrorHandler, 11)
        val checkoutRefresh = onCheckoutRefresh.subscribe(checkCheckout, checkForErrors)
        
        disposables.add(checkoutRefresh)
    }

    /**
     * The regions and the cart are loaded and the totals and bonus points calculated.
     */
    fun start() {
        loadCheckoutData()
        refreshCheckout()
    }

    /**
     * The cart is fetched from the server again before the checkout is loaded anew.
     */
    fun reload() {
        // start runs only after the server refresh succeeds, so the regions, cart and totals are
        // read from the refreshed cart; a failed refresh goes to owner.onError and nothing
        // reloads.
        val refreshed = cartManager.refresh().subscribeOn(appSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(refreshed.subscribe({ start() }, { owner.onError(it) }))
    }

    fun clearCart() {
        cartManager.clear()
    }

    fun resetPromoCode() {
        promoCodesRepository.clearPromoCodes()
    }

    /**
     * The certificate is checked against the cart's total and delivery price; [fromUser] tells
     * the view to show the server's message about it.
     */
    fun applyCertificate(code: String, fromUser: Boolean) {
        // The cart is calculated synchronously on the calling thread; only the server check below
        // runs on io.
        val result = cartManager.calculate(checkoutInteractor.defaultCalculatorParams())
        // Prices go to the server as text through PriceFormat, the total first and the delivery
        // price second, together with the certificate code.
        val check = RxSingles.wrap(checkoutInteractor.api.checkCart(code, PriceFormat.format(result.totalPrice), PriceFormat.format(result.deliveryPrice)))
        val checked = check.subscribeOn(appSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(checked.subscribe({ owner.onCertificateApplied(it, fromUser) }, { owner.onCertificateError(it) }))
    }

    /**
     * Places the order: [OrderCreationLambda]'s steps load the cart, stop a cart with unavailable
     * items, then send the order, store it and tell the order list; the view then takes it on to
     * its payment. The screen is blocked until [CartResultHandler] 1 or 2 takes the answer. Retry
     * slot 2 repeats it.
     */
    fun createOrder() {
        // Slot 2 is set before any work starts, so a retry repeats the whole chain from loading
        // the cart.
        retryActions[2] = ::createOrder
        owner.showProgress()
        // Step 0 is invoked here on the calling thread with no input; subscribeOn below governs
        // the thread on which the whole chain is subscribed.
        val loaded = OrderCreationLambda(checkoutRouter, 0).invoke(null) as Single<*>
        val checked = loaded.flatMap { LambdaAdapter(11, OrderCreationLambda(checkoutRouter, 1)).apply(it) as Single<*> }
        val created = checked.flatMap { LambdaAdapter(11, OrderCreationLambda(checkoutRouter, 2)).apply(it) as Single<*> }
            .subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both outcomes remove callback 2 before their handler runs, so the handler finds that
        // callback already gone whether the order was placed or failed.
        disposables.add(created.subscribe({ order ->
            removeCallback(2)
            CartResultHandler(this, 1).invoke(order)
        }, { e ->
            removeCallback(2)
            CartResultHandler(this, 2).invoke(e)
        }))
    }

    /**
     * Asks Google Pay for a card payment of the created order through the region's acquiring
     * system; the result comes back to the launcher under request code 102.
     */
    fun startGooglePay() {
        // Without a selected region or order, the method returns silently and the launcher is
        // never called.
        val region = selectedRegion ?: return
        val order = selectedOrder ?: return
        // Only card payments are offered, allowing both plain card numbers and 3DS cryptogram
        // tokens.
        val cardParameters = GooglePayRequest.CardParameters(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
        val tokenization = GooglePayRequest.TokenizationSpecification(
            "PAYMENT_GATEWAY",
            GooglePayRequest.TokenizationSpecificationParameters(region.gateway, region.merchantId)
        )
        // The amount is the order's formatted total, marked FINAL so it is shown as not changing,
        // in roubles.
        val request = GooglePayRequest(
            allowedPaymentMethods = listOf(GooglePayRequest.PaymentMethod(cardParameters, tokenization)),
            transactionInfo = GooglePayRequest.TransactionInfo(PriceFormat.format(order.totalPrice), "FINAL", "RUB")
        )
        // Moshi turns the request into the JSON text the launcher passes on.
        paymentMethodRouter.requestPayment(moshi.adapter(GooglePayRequest::class.java).toJson(request))
    }
}
