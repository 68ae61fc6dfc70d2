/*
 * Logs each throwable it is given with the fixed message "Error" and does nothing more, so the
 * error goes no further.
 */
package app.errors

import app.logging.LogUtils
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer

// Error callback of a subscription; kind 26, the only kind its callers pass, logs the throwable
class ErrorConsumer(val kind: Int) : ValueConsumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.logErrorWithMessage(t, "Error")
    }
}
