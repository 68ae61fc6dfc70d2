/*
 * Loads the menu on the IO scheduler and delivers it on the main thread to MenuLoadedHandler, with
 * errors going to ErrorConsumer. Before loading, it registers a DeferredToggleAction so the same
 * load can be repeated.
 */
package app.ui.callbacks

import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.menu2.MenuRepository
import app.ui.base.BasePresenter
import app.errors.ErrorConsumer

class MenuPresenter(
    private val appSchedulers: Schedulers,
    private val menuRepository: MenuRepository,
) : BasePresenter<moxy.MvpView>() {

    fun subscribeMenu(filterOnly: Boolean, orderId: Long) {
        // Mode 0 makes the action call subscribeMenu again with the same flag and order id.
        addCallback(DeferredToggleAction(this, orderId, filterOnly, 0))
        val source = menuRepository.loadMenu(false)
        val subscribeOn = source.subscribeOn(appSchedulers.ioScheduler())
        val disposable = subscribeOn
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MenuLoadedHandler(this, filterOnly, orderId), ErrorConsumer(26))
        // The subscription is added to the presenter's disposables collection.
        disposables.add(disposable)
    }
}
