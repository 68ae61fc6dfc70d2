package app.ui.menugroups

import app.logging.LogUtils as ErrorLogger

// kind 0 handles loaded menu groups, any other kind handles a loading error
class MenuGroupsHandler(val presenter: MenuGroupsPresenter, val kind: Int) : (Any?) -> Unit {
    /**
     * The loading state is cleared on both success and failure.
     */
    override fun invoke(result: Any?) {
        if (kind == 0) {
            // An unchecked cast: a result of any other shape fails here, not in the adapter.
            val menuGroups = result as List<MenuGroupParentItem>
            this.presenter.setLoadingState(0)
            (this.presenter.view as DataView).showMenuGroups(menuGroups)
        }
        else if (kind != 0)
        {
            ErrorLogger.log(result as Throwable)
            this.presenter.setLoadingState(0)
        }
    }
}
