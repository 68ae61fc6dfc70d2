/*
 * Lets a presenter set the recommended items and ask for them to be redrawn.
 */
package app.menu3

import app.data.local.MenuItem2
import moxy.MvpView

/**
 * View of [MenuPresenter]: it shows the recommended items and redraws them when the cart changes.
 */
interface ItemsAdapterView2 : MvpView {
    fun setData(recommended: List<MenuItem2>)

    fun refreshItems()
}
