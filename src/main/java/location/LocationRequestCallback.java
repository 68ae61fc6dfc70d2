package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs a request against the location client with a listener registration and a task to complete.
 */
public interface LocationRequestCallback {
    /**
     * The last flag and the task are passed through; implementations complete the task.
     */
    void execute(
            LocationServiceClient client,
            ListenerHolder request,
            boolean last,
            TaskCompletionSource callback
    );
}
