package util.lazy;

import java.io.Serializable;
import kotlin.Result.Failure;

public abstract class ResultUtils implements Serializable {

    /**
     * Returns the exception held by a failure value, or null for any other value.
     */
    public static final Throwable getFailureCause(Object obj) {
        // A null argument fails the instanceof test and also returns null.
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        } else {
            return null;
        }
    }
}
