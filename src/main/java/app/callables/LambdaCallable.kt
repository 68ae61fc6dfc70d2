/*
 * Reads each picked image through the app's content resolver and returns its bytes as Base64
 * strings, in the order of the uri list.
 */
package app.callables

import android.net.Uri
import android.util.Base64
import app.data.FeedbackReasonsRepository
import java.util.concurrent.Callable

/**
 * Work run off the main thread, chosen by [kind]; kind 2, the only kind its callers pass, reads the
 * picked images ([value], a list of uris) and gives them as Base64 strings, as the feedback request
 * carries them.
 */
class LambdaCallable(
    val value: Any?,
    val kind: Int,
    val target: Any
) : Callable<Any> {
    override fun call(): Any {
        val resolver = (target as FeedbackReasonsRepository).resourceManager.appContext.contentResolver
        // use closes each stream even if reading fails. A uri that can't be opened or read throws
        // out of call, so no partial list is returned.
        return (value as List<*>).map { uri ->
            val bytes = resolver.openInputStream(uri as Uri)!!.use { it.readBytes() }
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
