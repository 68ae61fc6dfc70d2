/*
 * Reacts to a banner overlay result; only kind 4 acts, by hiding the overlay.
 */
package actions

import com.telvavik.deliveryguru.utils.BannerOverlay
import com.telvavik.deliveryguru.utils.ResultListener

/**
 * Banner action; [kind] selects what a tap does. Kind 4: the cart's repeat-order banner closes.
 */
class SimpleAction(val kind: Int, val animated: Boolean) : ResultListener {

    override fun onResult(bannerOverlay: BannerOverlay) {
        // Any other kind leaves the overlay untouched.
        when (kind) {
            4 -> bannerOverlay.hide()
        }
    }
}
