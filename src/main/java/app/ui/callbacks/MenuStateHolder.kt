/*
 * Presenter with a scheduler provider and menu repository, adding no behaviour to BasePresenter.
 */
package app.ui.callbacks

import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.menu2.MenuRepository
import app.ui.base.BasePresenter

class MenuStateHolder(
    private val appSchedulers: Schedulers,
    private val menuRepository: MenuRepository,
) : BasePresenter<moxy.MvpView>()
