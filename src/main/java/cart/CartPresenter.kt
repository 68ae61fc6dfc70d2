/*
 * Presenter that, once a view is bound, subscribes to the cart manager's state subject and hands
 * each state to a StateHandler on the Android main thread. attachView and detachView delegate to
 * bindView and unbindView, which call the base presenter first and then add or remove the
 * lifecycle observer.
 */
package cart

import androidx.lifecycle.Lifecycle

import com.telvavik.deliveryguru.utils.AppSchedulers

import app.errors.ErrorConsumer as MultiCallback
import handlers.StateHandler
import app.cart.CartManager
import moxy.MvpView
import app.data.DelegatingCallback
import app.ui.base.BasePresenter

class CartPresenter(
    val cartManager: CartManager,
    private val appSchedulers: AppSchedulers,
    private val lifecycle: Lifecycle
) : BasePresenter<LifecycleAware>() {

    var attached2: Boolean = true
    /**
     * Receives this presenter; it is registered with lifecycle only between bindView and
     * unbindView.
     */
    private val lifecycleObserver: LifecycleObserverAdapter = LifecycleObserverAdapter(this)

    override fun attachView(view: LifecycleAware) {
        bindView(view as LifecycleAware)
    }

    override fun detachView(view: LifecycleAware) {
        unbindView(view as LifecycleAware)
    }

    fun bindView(view: LifecycleAware) {
        super.attachView(view)
        lifecycle.addObserver(lifecycleObserver)
        val stateStream = cartManager.stateSubject
        val observedStream = stateStream.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val handler = StateHandler(3, this)
        val callback = DelegatingCallback(handler, 23)
        // Errors are routed to MultiCallback separately from states, and the observer joins the
        // base presenter's disposables.
        val errorCallback = MultiCallback(26)
        val observer = observers.CallbackObserver(callback, errorCallback)
        observedStream.subscribe(observer)
        disposables.add(observer)
    }

    fun unbindView(view: LifecycleAware) {
        super.detachView(view)
        lifecycle.removeObserver(lifecycleObserver)
    }
}
