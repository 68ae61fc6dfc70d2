/*
 * Carries the error code's name as the exception message. When a response exists, it also holds
 * the server's error entries, the HTTP status and the raw body.
 */
package app.network;

import com.telvavik.deliveryguru.data.api.models.ErrorJson;

import java.util.Collections;
import java.util.List;

/**
 * A failed API call. errors holds the entries of the server's error body, httpStatus is 0 and body
 * null when no HTTP response came back.
 */
public final class ApiError extends RuntimeException {
    public final ApiErrorCode code;
    public final List<ErrorJson> errors;
    public final int httpStatus;
    public final String body;

    public ApiError(ApiErrorCode code, List<ErrorJson> errors, int httpStatus, String body) {
        super(code.name());
        this.code = code;
        this.errors = errors;
        this.httpStatus = httpStatus;
        this.body = body;
    }

    /**
     * Used for failures without a response: the cause is kept and errors is an empty list.
     */
    public ApiError(ApiErrorCode code, Throwable cause) {
        super(code.name(), cause);
        this.code = code;
        this.errors = Collections.emptyList();
        this.httpStatus = 0;
        this.body = null;
    }
}
