package app.ui.handler

import kotlinx.coroutines.android.asCoroutineDispatcher
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Utilities to support [Handler] API across multiple platform versions.
 */
object HandlerUtils {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Runs once on first use of HandlerUtils; any exception from building the handler is
     * swallowed.
     */
    init {
        kotlin.runCatching {
            // Wraps an async handler of the main looper; failures are ignored.
            createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    /**
     * Calls [Handler.createAsync] on API 28 and newer, or else looks up the async
     * constructor via reflection, falling back to a plain [Handler].
     */
    fun createHandler(looper: Looper): Handler {
        // Any failure from the reflective createAsync lookup is rethrown, so there is no fallback
        // on API 28 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) try {
            val create = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return create(null, looper) as Handler
        } catch (x: Throwable) {
            throw x
        }
        // Below API 28, the three-argument constructor with async set to true is tried first.
        val constructor = try {
            Handler::class.java
                .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // Fallback to the synchronous constructor.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
