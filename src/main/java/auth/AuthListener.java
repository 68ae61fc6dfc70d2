/*
 * Callback contract for auth screens: status, warning and info text, three kinds of error,
 * completion, cancellation and a server response.
 */
package auth;

import moxy.MvpView;

import app.ui.base.EventSource;

import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse;

public interface AuthListener extends MvpView, EventSource {

    void onStatusText(String status);

    void onErrorCaught(Throwable error);

    void onWarning(String status);

    void onFailure(Throwable error);

    void onCriticalError(Throwable error);

    void onInfo(String status);

    void onCompleted();

    void onCancelled();

    void onResponse(AuthRequestResponse response);

    /**
     * showProgress and hideProgress are inherited, not declared here.
     */
    default void showLoading() { showProgress(); }

    /**
     * onRetry only hides progress and starts nothing itself.
     */
    default void onRetry() { hideProgress(); }
}
