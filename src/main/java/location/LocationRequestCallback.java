package location;

import registration.ListenerRegistration;
import tasks.TaskResultSource;

/**
 * Runs a request against the location client with a listener registration and a task to complete.
 */
public interface LocationRequestCallback {
    /**
     * The last flag and the task are passed through; implementations complete the task.
     */
    void execute(
            LocationServiceClient client,
            ListenerRegistration request,
            boolean last,
            TaskResultSource callback
    );
}
