/*
 * Loads the data for an order details view in one chain: the order, the region, the profile and a
 * count from the orders cache are fetched together, combined into an OrderRegionProfile and handed
 * to OrderDataConsumer on the main thread. The view is cast to OrderDetailsView for its loading
 * calls, and failures go to PresenterErrorAction with kind 2.
 */
package order

import io.reactivex.rxjava3.core.Single
import order.OrderDetailsView as RestaurantCardListener
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import app.ui.base.BasePresenter as RxPresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import handlers.OrderDataConsumer
import handlers.PresenterCallback
import app.checkout3.AppResponseMapper as ValueMapper
import app.menu2.MenuRepository
import app.data.ActiveOrdersController
import app.data.OrderStore
import app.data.ProfileRepository
import app.data.RegionRepository

class OrderDetailsPresenter(
    val appSchedulers: AppSchedulers,
    val menuRepository: MenuRepository,
    val orderRepository: OrderStore,
    val regionRepository: RegionRepository,
    val activeOrdersRepository: ActiveOrdersController,
    val profileRepository: ProfileRepository
) : RxPresenter<moxy.MvpView>() {

    /**
     * The view's showLoading is called whatever the flag says; the flag only travels into
     * PresenterCallback and OrderDataConsumer.
     */
    fun loadOrderDetails(showLoading: Boolean, orderId: Long) {
        addCallback(PresenterCallback(this, orderId, showLoading, 1))
        (view as RestaurantCardListener).showLoading()

        val orderSource: Single<*> = rx.RxSingles.asSingle(orderRepository.api.getOrder(orderId))
        val order = orderSource.map(ValueMapper(14, false))
        val region = regionRepository.observeRegions()
        val profile = profileRepository.ensureProfile()
        val ordersCount = orderRepository.ordersCache.data.map(ValueMapper(13, false))
        // zip waits for one value from each of the four sources. If any of them fails, or a cast
        // in the combiner throws, the error goes to PresenterErrorAction kind 2, which logs it,
        // removes callback 0 and shows a load error.
        val combined = Single.zip(order, region, profile, ordersCount) { o, r, p, c -> OrderRegionProfileFactory(o as Order, r as Region, p as Profile, c as Int) }
        // The four requests run on the io scheduler, and observeOn below moves only the delivery
        // of the result to the main thread.
        val scheduled = combined.subscribeOn(appSchedulers.ioScheduler())
        val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val onData: (OrderRegionProfile) -> Unit = OrderDataConsumer(showLoading, this, orderId)
        val onError: (Throwable) -> Unit = PresenterErrorAction(this, 2)
        val observer = observers.CallbackObserver(app.dispatch.LambdaAdapter(0, onData), 1, app.dispatch.LambdaAdapter(1, onError))

        // results are delivered on the main thread
        try {
            scheduled.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    companion object {
        const val LOADING_DELAY_MS: Int = 0
    }
}
