/*
 * One method, which TokenRefresher supplies by turning its Single into an Observable.
 */
package auth;

import app.network.ApiError;
import io.reactivex.rxjava3.core.Observable;

/**
 * What AuthRetryMapper asks after an API error: a refresh of the session, emitting an AuthResult.
 */
public interface AuthSession {
    Observable<?> refresh(ApiError error);
}
