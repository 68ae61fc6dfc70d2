/*
 * Firebase component factory that builds a coroutine dispatcher from one of four qualified
 * Executor components. The kind value picks which qualifier is looked up. The four shared
 * instances cover kinds 0 to 3, for background, lightweight, blocking and UI thread work. Any kind
 * above 2 falls through to the UI thread executor.
 */
package app.di2

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(val kind: Int) : ComponentFactory<Any> {

    companion object {
        @JvmField
        val backgroundExecutorFactory = ExecutorFactory(0)
        @JvmField
        val lightweightExecutorFactory = ExecutorFactory(1)
        @JvmField
        val blockingExecutorFactory = ExecutorFactory(2)
        @JvmField
        val uiThreadExecutorFactory = ExecutorFactory(3)
    }

    /**
     * Resolves the executor registered under the qualifier annotation and wraps it with
     * asCoroutineDispatcher, so coroutines using the result run their work on that executor.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            0 -> (
                container.get(Qualified.qualified(Background::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.get(Qualified.qualified(Blocking::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(Qualified.qualified(UiThread::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
        }
    }
}
