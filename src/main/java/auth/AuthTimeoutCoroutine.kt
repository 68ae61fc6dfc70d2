package auth

import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits until five minutes have passed since the stored time, then stops the auth polling.
internal class AuthTimeoutCoroutine(private val activity: TelegramAuthActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Checked once a second, so the timeout fires up to about one second late; 300_000 ms is
        // five minutes.
        while (System.currentTimeMillis() < activity.startTime + 300_000) {
            delay(1000L)
        }
        // The polling subscription is disposed before the screen closes, so no auth result can
        // arrive afterwards.
        activity.viewModel.disposable.dispose()
        activity.finish()
    }
}
