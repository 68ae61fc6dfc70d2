/*
 * Opens the auth screen on a press when logged out, at most once per 500 ms, and consumes every
 * touch while logged out.
 */
package app.cart.list

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import app.data.TelegramAuthRepository
import com.telvavik.deliveryguru.ui.auth.AuthActivity

class DebouncedAuthTouchListener(val context: Context) : View.OnTouchListener {
	var lastTouchTime = 0L

	override fun onTouch(view: View, event: MotionEvent): Boolean {
		// The initial 0 lets the first press through.
		if (event.action == MotionEvent.ACTION_DOWN && lastTouchTime + 500 < System.currentTimeMillis()) {
			lastTouchTime = System.currentTimeMillis()
			if (!TelegramAuthRepository.isLoggedIn()) {
				context.startActivity(Intent(context, AuthActivity::class.java))
			}
		}
		return !TelegramAuthRepository.isLoggedIn()
	}
}
