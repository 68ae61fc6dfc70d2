/*
 * Loads the cached menu off the main thread, turns it into parent groups with their subgroups, and
 * hands the result or the error to MenuGroupsHandler on the main thread.
 */
package app.ui.menugroups

import app.menu2.MenuRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.utils.AppSchedulers
import moxy.MvpView

/**
 * Loads the menu groups panel: the visible top-level groups of the cached menu, each with its
 * visible subgroups. [loadingState] is 1 while a load runs, so a second request waits for it.
 */
class MenuGroupsPresenter(
    val appSchedulers: AppSchedulers,
    val menuRepository: MenuRepository,
) : BasePresenter<MvpView>() {

    /**
     * 0 means idle, and loadMenuGroups starts nothing while it holds any other value; from outside
     * it changes only through setLoadingState.
     */
    var loadingState = 0
        private set

    fun attach(view: DataView) = attachView(view)

    fun detach(view: DataView) = detachView(view)

    fun setLoadingState(state: Int) {
        loadingState = state
    }

    fun loadMenuGroups() {
        if (loadingState != 0) return
        setLoadingState(1)
        // subscribeOn covers the whole chain, so both loadMenu(false) and the mapping run on the
        // io scheduler. MenuGroupsHandler kind 0 receives the list and kind 1 the error.
        disposables.add(
            menuRepository.loadMenu(false)
                .map { menuGroups(it as Menu) }
                .subscribeOn(appSchedulers.ioScheduler())
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuGroupsHandler(this, 0), MenuGroupsHandler(this, 1))
        )
    }

    /**
     * Example: visible groups A (top level, subgroups [B]), B, and C (top level, no subgroups)
     * give A with [B] and C with []. Subgroup order follows the visible list, not group.subgroups,
     * and hidden subgroups are dropped.
     */
    private fun menuGroups(menu: Menu): List<MenuGroupParentItem> {
        val visible = menu.visibleGroups()
        return visible.filter { it.isTopLevelGroup }.map { group ->
            MenuGroupParentItem(group, visible.filter { group.subgroups.contains(it.id) })
        }
    }
}
