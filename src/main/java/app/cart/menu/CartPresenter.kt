package app.cart.menu

import app.cart.CartManager
import app.ui.base.BasePresenter as BasePresenter2
import moxy.MvpView as LifecycleCallbacks
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers

class CartPresenter(val appSchedulers: Schedulers, private val cartManager: CartManager, private val menuGroupSelector: MenuGroupSelector) : BasePresenter2<LifecycleCallbacks>() {


    override fun attachView(view: LifecycleCallbacks) {

        // Fails fast if the attached view is not a CartView2.
        view as CartView2
        super.attachView(view)

        // The handlers use the presenter's current view at the time each event arrives
        disposables.add(
            cartManager.stateSubject.observeOn(appSchedulers.computationScheduler()).subscribe({
                (this.view as CartView2).updateOrderNotification()
            }, {})
        )

        disposables.add(menuGroupSelector.scrollRequests.subscribe({ id ->
            (this.view as CartView2).scrollToItem(id)
        }, {}))

        disposables.add(menuGroupSelector.groupReset.subscribe({
            (this.view as CartView2).revealMenuCategories()
        }, {}))
    }

    /**
     * The menu toolbar's navigation button, once no panel or search took it: the categories close
     * and the search opens.
     */
    fun onNavigationClicked() {
        (view as CartView2).revealMenuCategories()
    }
}
