package app.di;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds a scope on the default dispatcher and the app's foreground flag.
 */
public final class AppLifecycle {
    public final CoroutineScope scope;
    public final MutableStateFlow<Boolean> state;

    public AppLifecycle() {
        CoroutineContext dispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher);
        // The state starts false; ForegroundTracker sets it while an activity is resumed.
        this.state = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
