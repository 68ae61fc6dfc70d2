package app.di;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import coroutines.Flows;
import queue.Empty;
import queue.Queue;
import state.MutableState;

/**
 * Holds a queue wrapped around the empty instance and an enabled flag.
 */
public final class AppLifecycle {
    public final Queue queue;
    public final MutableState enabled;

    public AppLifecycle() {
        CoroutineContext dispatcher = Dispatchers.DEFAULT;
        this.queue = Flows.wrap(Empty.INSTANCE);
        // The enabled state starts false and nothing here sets it true.
        this.enabled = MutableState.of(Boolean.FALSE);
    }
}
