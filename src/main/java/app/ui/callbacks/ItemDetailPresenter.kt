/*
 * Looks an item up in the menu store on the io scheduler and delivers it on the main thread,
 * keeping a slot-0 retry until the lookup finishes.
 */
package app.ui.callbacks

import app.logging.logError
import app.menu2.MenuRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Loads one menu item by id for the item page.
 */
class ItemDetailPresenter(
    private val appSchedulers: Schedulers,
    private val menuRepository: MenuRepository,
) : BasePresenter<ItemDetailView>() {

    fun onMenuItemIdReceived(id: Long) {
        // A retry loads the same item again; removeCallback(0) drops it on success and on error.
        addCallback { onMenuItemIdReceived(id) }
        // A missing id is turned into NoSuchElementException, so it takes the error path: logged,
        // slot cleared, loading hidden.
        disposables.add(Single.fromCallable { menuRepository.store.findItem(id) ?: throw NoSuchElementException("Menu item $id") }
            .subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                removeCallback(0)
                // view is the view state, so the item is also kept for a view attaching later.
                view.showMenuItem(item)
            }, { error ->
                error.logError()
                removeCallback(0)
                view.hideLoading()
            }))
    }
}
