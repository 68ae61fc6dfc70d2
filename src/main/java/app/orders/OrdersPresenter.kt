package app.orders

import orders.OrdersView as OrdersScreen
import app.data.DelegatingCallback
import app.data.OrderActionHandler
import app.data.OrderStore
import app.errors.ErrorConsumer as MultiCallback
import moxy.MvpView as LifecycleCallbacks
import app.logging.LogUtils
import observers.CallbackObserver
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import io.reactivex.rxjava3.core.Single
import app.retry.RetryAction
import rx.RxSingles
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import app.streams.ConcatMapStream
import app.tags.FunctionAdapter
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.Order
import app.ui.base.RetriableBasePresenter
import io.reactivex.rxjava3.internal.functions.ObjectHelper as Checks
import com.telvavik.deliveryguru.utils.AppSchedulers

/**
 * Every subscription made here is added to disposables, so it ends together with the presenter.
 */
class OrdersPresenter(val appSchedulers: AppSchedulers, val orderRepository: OrderStore) : RetriableBasePresenter() {
    override fun attach(view: LifecycleCallbacks) {
        // The cast comes before super.attach, so a view of the wrong type is rejected before
        // anything is attached or subscribed.
        view as OrdersScreen
        super.attach(view)
        val repository = orderRepository
        val mapper = DelegatingCallback(OrderActionHandler(repository, 5), 0)
        val ordersChanged = repository.ordersChanged
        // Checks the prefetch of 2 in the same way RxJava operators do; a value that is not
        // positive would throw an IllegalArgumentException.
        Checks.verifyPositive(2, "prefetch")
        val mainStream = ConcatMapStream(ordersChanged, mapper).observeOn(MainSchedulers.mainThread())
        // Each change goes to OrdersCallback kind 0 through a Forwarder, errors go to
        // MultiCallback(26), and completion does nothing. RequestMax requests an unbounded number
        // of items as soon as the subscription starts.
        val subscriber = LambdaSubscriber(Forwarder(3, OrdersCallback(this, 0)), MultiCallback(26), io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION, io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE)
        mainStream.subscribe(subscriber)
        disposables.add(subscriber)
    }

    fun loadOrders() {
        LogUtils.debug("loadOrders")
        // The retry action is registered before the attached check, so it is added even when the
        // presenter returns without loading anything.
        BasePresenter.addCallback(this, RetryAction(9, this))
        if (!attached) return
        (owner as OrdersScreen).showLoading()
        val repository = orderRepository
        val orders = RxSingles.asSingle(repository.api.getOrders())
        val fetched = orders.map(FunctionAdapter(OrderActionHandler(repository, 4), 27))
        val stored = fetched.flatMap { DelegatingCallback(OrderActionHandler(repository, 2), 4).apply(it) as Single<Any> }
        // An error from the API call, the map or the flatMap is handed to the store handler, and
        // the Single it returns replaces the failed one. Only a failure of that replacement Single
        // reaches the error forwarder.
        val mapped = stored.onErrorResumeNext { FunctionAdapter(OrderActionHandler(repository, 3), 28).apply(it) as Single<Any> }
        val subscribed = mapped.subscribeOn(AppSchedulers.io())
        val mainThread = MainSchedulers.mainThread()
        // Success goes to OrdersCallback kind 2 and failure to kind 3; both branches remove
        // callback 0.
        val observer = CallbackObserver(Forwarder(0, OrdersCallback(this, 2)), 1, Forwarder(1, OrdersCallback(this, 3)))
        // Results are delivered on the main thread; unexpected subscribe failures are wrapped in an NPE
        try {
            subscribed.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    /**
     * Hides the order from the user's list on the server, then drops it from the stored orders;
     * a failure is shown as a dialog.
     */
    fun hideOrder(order: Order) {
        val request = RxSingles.asSingle(orderRepository.api.removeOrderRequest(order.id))
        // On success the stored copy is dropped before loadOrders starts a fresh fetch. On failure
        // nothing is removed and nothing is reloaded.
        disposables.add(
            request.subscribeOn(AppSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(
                { orderRepository.removeOrder(order.id); loadOrders() },
                { (owner as OrdersScreen).showErrorDialog(it) }
            )
        )
    }
}
