/*
 * Only ids 1 and 3 are checked, and every other id runs the profile load, so captured must then be
 * an EditProfilePresenter or the cast throws. Each call runs one load and returns Unit.
 */
package app.dispatch

import app.cart.list.PromoCodePresenter
import app.ui.editprofile.EditProfilePresenter

/**
 * Built copy of ids 1, 3 and 25 of the R8-merged [DispatchingLambda]: the action a presenter
 * keeps to repeat its load (the cards list, the region details, the profile). Returns Unit.
 */
class RetryLambda(@JvmField val id: Int, @JvmField val captured: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            1 -> {
                val presenter: CardsPresenter = captured as CardsPresenter
                presenter.loadCards()
                return Unit
                }
            3 -> {
                val presenter: PromoCodePresenter = captured as PromoCodePresenter
                presenter.loadRegionDetails()
                return Unit
                }
            else -> {
                val presenter: EditProfilePresenter = captured as EditProfilePresenter
                presenter.loadProfile()
                return Unit
                }
        }
    }
}
