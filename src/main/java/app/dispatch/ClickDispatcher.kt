/*
 * The kind chosen at construction picks a branch of onClick, and target is cast to the type that
 * branch needs, so a mismatched pair throws ClassCastException only when clicked. Kinds without a
 * branch do nothing. Branches that start a screen for a result use request codes that the starting
 * activity checks when the result returns.
 */
package app.dispatch

import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.utils.ClickThrottler
import eventdetail.EventDetailFragment

/**
 * Click listener for single buttons of several screens; [kind] selects the action and [target] is
 * the screen (or helper) it acts on.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * The orders screen's login button.
     */
    constructor(activity: OrdersActivity) : this(0, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The orders screen checks the login again when request 109 comes back.
                val activity = target as OrdersActivity
                activity.startActivityForResult(Intent(activity, AuthActivity::class.java), 109)
            }
            7 -> {
                // The detail screen reloads its pages when request 205 comes back, since the cart
                // may have changed the counts.
                val activity = target as ItemDetailActivity
                activity.startActivityForResult(Intent(activity, CartActivity::class.java), 205)
            }
            10 -> (target as EventDetailFragment).dismiss()
            15 -> {
                // pending is the listener being throttled; it runs only for taps that pass the
                // check.
                val throttler = target as ClickThrottler
                // The throttler counts in whole seconds, so taps within the same second as the last
                // one that went through are dropped.
                val now = System.currentTimeMillis() / 1000
                // Example: with timestamp 500, a tap at 500999 ms gives 500 and is dropped, while
                // a tap at 501000 ms gives 501, passes and stores 501.
                if (now > throttler.timestamp) {
                    // Stored before pending runs, so a click that pending itself triggers within
                    // the same second is dropped.
                    throttler.timestamp = now
                    (throttler.pending as View.OnClickListener).onClick(view)
                }
            }
            // Skipping the Telegram login goes back to the screen that opened it.
            26 -> (target as TelegramAuthActivity).finish()
            // The empty history offers only a way back.
            28 -> (target as BonusPointsHistoryActivity).finish()
        }
    }
}
