/*
 * One class serves both as the RxJava error handler and as the push token completion listener;
 * which interface method is called decides the behaviour.
 */
package app.callbacks

import android.util.Log
import app.logging.LogUtils
import com.google.android.gms.tasks.OnCompleteListener as TaskCompleteListener
import com.google.android.gms.tasks.Task
import com.telvavik.deliveryguru.utils.AppUtils
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer

/**
 * The callbacks App hands out while starting: kind 3 is the RxJava error handler, kind 4 takes the
 * Firebase push token.
 */
class AppStartCallbacks(val kind: Int) : ValueConsumer<Throwable>, TaskCompleteListener<String> {

    override fun accept(t: Throwable) {
        // Only errors that reached no subscriber are logged and absorbed; every other throwable is
        // a bug and is rethrown.
        if (t !is UndeliverableException) {
            throw t
        }
        LogUtils.e(t)
    }

    override fun onComplete(task: Task<String>) {
        // A failed token task is logged and registration is skipped.
        val exception = task.exception
        if (exception != null) {
            LogUtils.logErrorWithMessage(exception, "firebase push token retrieval error")
            return
        }
        // result is read only after the exception check, since a failed task has no result to
        // give.
        val token = task.result
        // A null or empty token is not registered.
        if (token.isNullOrEmpty()) {
            Log.i("firebase", "Couldn't retrieve push token")
            return
        }
        // Only a non-empty token reaches registration.
        AppUtils.registerPushToken(token)
    }
}
