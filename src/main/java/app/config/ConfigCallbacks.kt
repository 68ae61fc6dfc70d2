/*
 * Turns either outcome of a remote config fetch into the same signal to the splash presenter, so
 * splash work waits for the fetch to end but not to succeed; kinds other than 9 ignore both
 * outcomes.
 */
package app.config

import app.checkout4.SplashPresenter
import app.logging.LogUtils
import com.yandex.varioqub.config.OnFetchCompleteListener

/**
 * The result of a remote config fetch, chosen by [kind]: 9 lets the splash work go on. A failed
 * fetch lets it go on too, with the default flags.
 */
class ConfigCallbacks(private val kind: Int, private val target: Any) : OnFetchCompleteListener {

    override fun onSuccess() {
        when (kind) {
            9 -> (target as SplashPresenter).configLoaded.onSuccess(Unit)
        }
    }

    override fun onError(message: String) {
        when (kind) {
            9 -> {
                // The message is logged as a warning before the splash is released, so the failure
                // is still recorded.
                LogUtils.warn("remote config not fetched: $message")
                (target as SplashPresenter).configLoaded.onSuccess(Unit)
            }
        }
    }
}
