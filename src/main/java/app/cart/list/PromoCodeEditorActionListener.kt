/*
 * Handles only the keyboard's Done action: it submits the promo text, sending null as empty, and
 * hides the keyboard. Returning false for other actions leaves them to default handling.
 */
package app.cart.list

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.KeyboardUtils
import com.telvavik.deliveryguru.ui.cart.CartActivity

class PromoCodeEditorActionListener(val activity: CartActivity) : TextView.OnEditorActionListener {
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		return (actionId == EditorInfo.IME_ACTION_DONE)
				.also {
					if (it) {
						activity.presenter.checkPromoCode(activity.binding.promoInput.text?.toString() ?: "")
						KeyboardUtils.hideKeyboard(activity, activity.binding.promoInput)
					}
				}
	}
}
