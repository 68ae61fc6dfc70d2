/*
 * Presenter for the splash view that holds back the first navigation until several startup sources
 * are ready. The init block subscribes to three combined streams from the active-orders controller
 * and starts a remote config fetch. start zips a one-second timer, coordinator preparation, cart
 * state and configLoaded. It then runs CheckoutStepHandler steps 0, 3 and 4 on the io scheduler
 * and delivers the outcome on the main thread to step 1 or step 2. Step 4 calls resolveAddress to
 * refresh the stored address.
 */
package app.checkout4

import app.actions.PresenterAction as PresenterActions
import app.checkout.CheckoutResultHandler as AddressHandler
import app.checkout.GeozoneAddressUpdater as AddressUpdater
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter as Presenter
import app.cart.CartManager
import app.messaging.CheckoutCoordinator
import app.checkout3.CartStateSource
import app.checkout3.AppResponseMapper as CheckoutFunctions
import app.config.ConfigCallbacks
import app.data.ConditionTripleFactory as ActiveOrdersCallback
import app.data.ActiveOrdersController
import app.data.ActiveOrdersHandler as ActiveOrdersLambdas
import app.data.OrderStore
import app.data.PromoCodeRepository
import app.data.RegionRepository
import app.errors.ErrorConsumer as ErrorConsumers
import rx.RxSingles.asSingle as apiSingle
import order.SplashStepFunctions as SharedFunctions
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import kotlin.Unit as VoidValue
import com.yandex.varioqub.config.Varioqub
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.SingleSubject
import kotlinx.coroutines.rx3.asObservable
import java.util.concurrent.TimeUnit

class SplashPresenter(
    val appSchedulers: Schedulers,
    val userSession: CartStateSource,
    val geoRepository: CartStateSource,
    val cartManager: CartManager,
    val orderRepository: OrderStore,
    val checkoutCoordinator: CheckoutCoordinator,
    val regionRepository: RegionRepository,
    activeOrdersRepository: ActiveOrdersController,
    val promoCodesRepository: PromoCodeRepository
) : BasePresenter<moxy.MvpView>() {

    // completed once the remote config has been fetched
    val configLoaded = SingleSubject.create<Any>()

    init {
        val userChanges = activeOrdersRepository.appLifecycle.state.asObservable()
        val ordersChanges = activeOrdersRepository.authRepository.authorizedState
        val statusChanges = activeOrdersRepository.regionRepository.regions
        val callback = ActiveOrdersCallback
        val combiner = CheckoutFunctions(3)
        // combineLatest emits only after each of the three streams has emitted once, then again
        // whenever any one of them changes.
        val combined = Observable.combineLatest(userChanges, ordersChanges, statusChanges, combiner)
        val onChange = ActiveOrdersLambdas(activeOrdersRepository, 1)
        combined.subscribe({ onChange(it) }, ErrorConsumers(26))
        Varioqub.fetchConfig(ConfigCallbacks(9, this))
    }

    /**
     * Geocodes the stored address coordinates, applies the result through the updater on success
     * and hands errors to the handler along with isAddressLoaded. Without an address or
     * coordinates it returns an error Single, which step 4's onErrorReturnItem turns into false or
     * true.
     */
    fun resolveAddress(isAddressLoaded: Boolean): Single<*> {
        val details: OrderDetails = AppPreferences.orderDetails()
        val address: Address? = details.address
        if (address != null) {
            val coordinates: Coordinates? = address.coordinates
            if (coordinates != null) {
                val latitude = coordinates.latitude
                val longitude = coordinates.longitude
                val geocoded = apiSingle(geoRepository.api.geocode(latitude, longitude))
                val updater = AddressUpdater(address, 10, details)
                // doOnSuccess runs the updater as a side effect and passes the geocode result on
                // unchanged.
                val updated = geocoded.doOnSuccess(Consumer { updater(it) })
                val handler = AddressHandler(isAddressLoaded, this, 1)
                return updated.onErrorResumeNext(Function { handler(it) as Single<Nothing> })
            }
        }
        return Single.error<Any>(IllegalStateException("no coordinates"))
    }

    /**
     * Waits for the startup work and the remote config, then lets the view open the next screen.
     */
    fun start() {
        Presenter.addCallback(this, PresenterActions(17, this))
        val unit = TimeUnit.MILLISECONDS
        val scheduler = appSchedulers.computation()
        val delay = Single.timer(1000L, unit, scheduler)
        val prepared = checkoutCoordinator.prepare()
        val value = VoidValue
        val preparedSingle = prepared.toSingleDefault(value)
        val sessionSingle = userSession.cartState.toSingleDefault(value)
        // zip emits only once all four sources succeed, so the splash lasts at least one second.
        // If preparation finishes at 200 ms and config arrives at 1500 ms, zip emits at about 1500
        // ms. A failure in any source goes straight to step 2, and if configLoaded never succeeds
        // nothing is emitted.
        val combined = Single.zip(delay, preparedSingle, sessionSingle, configLoaded, SharedFunctions(8))
        val regionsHandler = CheckoutStepHandler(this, 0)
        // The upstream subscription happens on io, while the timer itself still fires on the
        // computation scheduler.
        val loading = combined.flatMap { regionsHandler(it) as Single<*> }.subscribeOn(appSchedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        val resultHandler = CheckoutStepHandler(this, 1)
        val errorHandler = CheckoutStepHandler(this, 2)
        val observer = loading.observeOn(mainThread).subscribe({ resultHandler(it) }, { errorHandler(it) })
        // Kept in disposables so the chain is cleared together with the presenter's other
        // subscriptions.
        disposables.add(observer)
    }
}
