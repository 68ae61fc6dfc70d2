/*
 * Reads one menu item on the io scheduler and delivers it on the main thread. Before the read it
 * registers a deferred call, which the success and error paths both remove. The subscription is
 * added to disposables.
 */
package modifiers

import app.checkout.DeferredCall
import app.logging.logError
import app.menu2.MenuRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Loads the menu item whose modifiers are edited and hands it to onItemSelected.
 */
class EditModifiersPresenter(
    private val schedulers: Schedulers,
    private val menuRepository: MenuRepository,
) : BasePresenter<MenuItemListener>() {

    /**
     * Each call registers its own deferred call and its own subscription, so two quick calls run
     * two reads and deliver the items in the order they finish.
     */
    fun loadMenuItem(id: Long) {
        // A retry loads the same item again; removeCallback(0) drops it on success and on error.
        addCallback(DeferredCall(this, id, 1))
        // The item is read from the stored menu with its modifier groups; a missing item is an error.
        disposables.add(Single.fromCallable { menuRepository.store.findItem(id) ?: throw NoSuchElementException("Menu item $id") }
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                removeCallback(0)
                view.onItemSelected(item)
            }, { error ->
                error.logError()
                removeCallback(0)
            }))
    }
}
