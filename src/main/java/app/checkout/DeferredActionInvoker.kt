/*
 * Holds one deferred no-argument call on a receiver stored as Any, with the call chosen by
 * caseIndex. The cast happens only when the call runs, so a receiver of the wrong type fails then
 * and not at construction. Any index above 6 calls reload on a ReloadablePresenter.
 */
package app.checkout

import addresspicker.AddressPickerPresenter
import app.ui.base.ReloadablePresenter
import dispatch.CallbackDispatcher
import state.VisibilityState

// Bound method calls on several receivers, chosen by caseIndex.
@Suppress("UNCHECKED_CAST")
class DeferredActionInvoker(
    private val receiver: Any,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> (receiver as CheckoutPresenter).loadCartItems()
            // Indices 1 and 2 make the same refresh call.
            1 -> (receiver as CallbackDispatcher).refresh()
            2 -> (receiver as CallbackDispatcher).refresh()
            // Indices 3 to 5 set the visible value of a VisibilityState: 3 sets it to true, while
            // 4 and 5 set it to false.
            3 -> (receiver as VisibilityState).visible.setValue(true)
            4 -> (receiver as VisibilityState).visible.setValue(false)
            5 -> (receiver as VisibilityState).visible.setValue(false)
            6 -> (receiver as AddressPickerPresenter).loadGeoZones()
            else -> (receiver as ReloadablePresenter).reload()
        }
    }
}
