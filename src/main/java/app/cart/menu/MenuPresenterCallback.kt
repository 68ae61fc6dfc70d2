/*
 * Serves as both the success and the error handler for every MenuPresenter stream, with branch
 * choosing how to cast the value and which view or presenter call to make. Values are cast without
 * checks, so each branch must be paired only with the stream it was written for.
 */
package app.cart.menu

import app.banners.Banners
import app.converters.MenuItemConverters
import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.ActiveOrder as AttachedOrdersResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.Menu

// Key 0 holds the banners retry action, key 1 the menu retry action
class MenuPresenterCallback(
    private val presenter: MenuPresenter, private val branch: Int
) : (Any?) -> Unit {

    /**
     * Every view-facing branch casts the presenter's owner to AddressView.
     */
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val banners = value as Banners
                // The retry callback is cleared before the view update, so it is gone even if
                // showing the banners throws.
                presenter.removeCallback(0)
                (presenter.owner as AddressView).showBanners(banners)
            }
            1 -> {
                LogUtils.logError(value as Throwable)
                presenter.removeCallback(0)
            }
            2 -> {
                val region = value as Region
                (presenter.owner as AddressView).showRegion(region)
            }
            3 -> {
                val currentMenu = value as Menu
                presenter.removeCallback(1)
                (presenter.owner as AddressView).showMenuItems(MenuItemConverters.convert(currentMenu))
            }
            4 -> {
                LogUtils.logError(value as Throwable)
                presenter.removeCallback(1)
            }
            5 -> {
                (presenter.owner as AddressView).scrollToItem(value as Long)
            }
            6 -> {
                (presenter.owner as AddressView).showActiveOrders(value as List<AttachedOrdersResponse>)
            }
            // Any order or auth change asks the view to reload the menu.
            7 -> {
                (presenter.owner as AddressView).loadMenu()
            }
            8 -> {
                presenter.loadMenu(false)
            }
            else -> {
                presenter.loadMenu(false)
            }
        }
    }
}
