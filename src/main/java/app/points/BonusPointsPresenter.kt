/*
 * Loads a bonus-point balance and pages of point history for an OrdersView, fetching on the io
 * scheduler and handling results on the Android main thread. Each load first registers itself with
 * addCallback so that retry in attachView can run it again. Its handlers call removeCallback with
 * the same index given to CallbackObserver: 0 for the balance and 1 for history. pageIndex tracks
 * history paging, and disposable holds the one current history subscription, so a new load or
 * attach cancels it.
 */
package app.points

import app.ui.base.BasePresenter
import app.checkout3.CartStateSource
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import com.telvavik.deliveryguru.data.api.models.BonusPointsHistoryResponse
import com.telvavik.deliveryguru.utils.AppPreferences
import com.mapbox.maps.extension.style.layers.a_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as SchedulersMain
import observers.CallbackObserver
import io.reactivex.rxjava3.disposables.Disposable as Subscription
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable as EmptySubscription
import app.logging.LogUtils
import io.reactivex.rxjava3.exceptions.Exceptions as CommonUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins as PaymentRequestSerializer
import rx.RxSingles
import app.orders.PointsLoadedAction as CallbackDispatcher
import app.dispatch.LambdaAdapter as RetryWrapper

class BonusPointsPresenter(
    private val fetchPointUseCase: CartStateSource,
    private val appSchedulers: Schedulers,
    private val fetchPointHistoryUseCase: CartStateSource
) : BasePresenter<OrdersView>() {

    /**
     * This is the next history page to request; it starts at 1 and rises by one per successful
     * response, so after two good loads it is 3.
     */
    private var pageIndex = 1
    /**
     * Starts as an empty subscription so dispose() needs no null check before the first history
     * load.
     */
    private var disposable: Subscription = EmptySubscription.INSTANCE

    override fun attachView(view: OrdersView) {
        super.attachView(view)
        // Cancels a history request left from before attach; balance loads held in disposables are
        // not touched here.
        disposable.dispose()
        // The loads that the screen asked for before this view attached run again for it.
        retry()
    }

    fun loadPoints() {
        addCallback { loadPoints() }
        val completable = fetchPointUseCase.cartState
            .subscribeOn(appSchedulers.ioScheduler())
        val mainScheduler = SchedulersMain.mainThread()
        val observer = CallbackObserver(
            RetryWrapper({ error: Throwable ->
                LogUtils.logError(error)
                removeCallback(0)
                (view as OrdersView).showBalance(AppPreferences.regionSettings.client.points)
            }, 18),
            0,
            CallbackDispatcher(20, this)
        )
        // Results are delivered on the main scheduler; unexpected failures are reported
        // and passed on wrapped in a NullPointerException.
        try {
            completable.observeOn(mainScheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown as it is, so only other throwables get reported
            // and wrapped.
            throw e
        } catch (e: Throwable) {
            // Fatal errors such as VirtualMachineError are rethrown here before any reporting.
            CommonUtils.throwIfFatal(e)
            PaymentRequestSerializer.onError(e)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(e)
            throw wrapped
        }
        // Earlier balance loads are not disposed, so repeated calls can leave several balance
        // subscriptions active together.
        disposables.add(observer)
    }

    fun loadBonusHistory() {
        addCallback { loadBonusHistory() }
        disposable.dispose()
        // The page is read when the request is built; on error pageIndex stays put, so a retry
        // asks for the same page again.
        val page = pageIndex
        val stream = RxSingles.asSingle(fetchPointHistoryUseCase.api.nextPageStream(20, page))
            .subscribeOn(appSchedulers.ioScheduler())
        val mainScheduler = SchedulersMain.mainThread()
        val observer = CallbackObserver(
            RetryWrapper({ response: BonusPointsHistoryResponse ->
                removeCallback(1)
                pageIndex++
                (view as OrdersView).showItems(response.pointHistories)
                // An empty page marks the end of history, yet pageIndex has still advanced past
                // it.
                if (response.pointHistories.isEmpty()) {
                    (view as OrdersView).showHistoryEnd()
                }
            }, 19),
            1,
            RetryWrapper({ error: Throwable ->
                LogUtils.logError(error)
                removeCallback(1)
            }, 20)
        )
        try {
            stream.observeOn(mainScheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw a_2.i(e, "subscribeActual failed", e)
        }
        // Kept so the next loadBonusHistory or attachView can dispose this request.
        disposable = observer
    }

}
