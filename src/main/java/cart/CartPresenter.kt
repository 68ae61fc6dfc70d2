package cart

import androidx.lifecycle.Lifecycle

import com.telvavik.deliveryguru.utils.AppSchedulers

import app.errors.ErrorConsumer as MultiCallback
import handlers.StateHandler
import app.cart.CartManager
import moxy.MvpView
import app.data.DelegatingCallback
import moxy.viewstate.MvpViewState as BasePresenter

class CartPresenter(
    private val cartManager: CartManager,
    private val appSchedulers: AppSchedulers,
    private val lifecycle: Lifecycle
) : BasePresenter() {

    private var attached2: Boolean = true
    private val lifecycleObserver: LifecycleObserverAdapter = LifecycleObserverAdapter(this)

    override fun attach(view: MvpView) {
        bindView(view as LifecycleAware)
    }

    override fun detach(view: MvpView) {
        unbindView(view as LifecycleAware)
    }

    /**
     * Attaching subscribes to the cart state stream and registers the lifecycle observer. Each
     * bind adds another observer to the lifecycle, so binds and unbinds must stay paired.
     */
    fun bindView(view: LifecycleAware) {
        super.attach(view)
        lifecycle.addObserver(lifecycleObserver)
        val stateStream = cartManager.stateSubject
        val observedStream = stateStream.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val handler = StateHandler(3, this)
        val callback = DelegatingCallback(handler, 23)
        val errorCallback = MultiCallback(26)
        val observer = observers.CallbackObserver(callback, errorCallback)
        observedStream.subscribe(observer)
        // The subscription is added to disposables so it is released with the presenter, because
        // unbindView does not dispose it.
        disposables.a(observer)
    }

    /**
     * Only removes the lifecycle observer; the state subscription stays in disposables.
     */
    fun unbindView(view: LifecycleAware) {
        super.detach(view)
        lifecycle.removeObserver(lifecycleObserver)
    }
}
