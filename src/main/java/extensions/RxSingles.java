/*
 * The same upstream is given to AuthRetryMapper as the one it wraps, so after a refresh the retry
 * subscribes to that same observable again.
 */
package extensions;

import app.network.AuthRetryMapper;
import auth.TokenRefresher;
import io.reactivex.rxjava3.core.Observable;

public final class RxSingles {
    private RxSingles() {
    }

    /**
     * An API error of upstream goes to the token source; after a successful refresh upstream runs
     * again, under the same retry.
     */
    public static Observable retryWithAuth(Observable upstream, TokenRefresher tokenSource) {
        return upstream.onErrorResumeNext(new AuthRetryMapper(tokenSource, upstream));
    }
}
