/*
 * Posts a result to target by mode: 0 posts an empty result, 1 wraps the argument as a value, and
 * any other mode logs the argument as a Throwable and posts an error.
 */
package com.telvavik.deliveryguru.utils

import androidx.lifecycle.MutableLiveData as G_2
import kotlin.jvm.internal.Lambda

class StateEmitter(
    private val target: G_2<Any>,
    private val mode: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> target.setValue(EmptyResult())
            1 -> target.setValue(ValueResult(p1))
            else -> {
                // A non-Throwable argument here throws ClassCastException.
                val error = p1 as Throwable
                app.logging.LogUtils.logError(error)
                target.setValue(ErrorResult(error))
            }
        }
    }

}
