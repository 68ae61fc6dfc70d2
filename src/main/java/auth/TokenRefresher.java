/*
 * Supplies AuthSession's refresh from onAuthError, so implementers write only the Single-based
 * method.
 */
package auth;

import app.network.ApiError;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Answers an API error with a token refresh whose single emits an AuthResult, or with the error
 * itself when no refresh applies.
 */
public interface TokenRefresher extends AuthSession {
    Single<?> onAuthError(ApiError error);

    @Override
    default Observable<?> refresh(ApiError error) {
        // toObservable emits the Single's one value and completes, or passes its error on.
        return onAuthError(error).toObservable();
    }
}
