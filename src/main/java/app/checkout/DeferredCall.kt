/*
 * Stores a presenter, an id and a numbered action so a load can be repeated later by invoking it
 * with no arguments.
 */
package app.checkout

import app.ui.base.BasePresenter
import modifiers.EditModifiersPresenter
import app.restaurant.RestaurantPresenter

class DeferredCall(
  val target: BasePresenter<*>,
  val id: Long,
  val actionType: Int,
) : () -> Unit {
    /**
     * The presenter's type must match actionType: 0 needs an OrderCreationPresenter, 1 an
     * EditModifiersPresenter and any other value a RestaurantPresenter, or the cast throws
     * ClassCastException.
     */
    override fun invoke() =
        when (actionType) {
          0 -> (target as OrderCreationPresenter).createOrder(id)
          1 -> (target as EditModifiersPresenter).loadMenuItem(id)
          else -> (target as RestaurantPresenter).loadRestaurant(id)
        }
}
