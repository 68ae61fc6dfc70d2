/*
 * View contract for the result screen that Broadcaster forwards to; the progress calls come from
 * EventSource.
 */
package app.dispatch;

import com.telvavik.deliveryguru.data.api.models.CardsResponse;

import moxy.MvpView;

import app.ui.base.EventSource;

public interface ResultSubscriber extends MvpView, EventSource {
    void onFinish();

    void onAbort(Throwable th);

    void onFailure(Throwable th);

    void onCardsLoaded(CardsResponse cardsResponse);

    void onMessage(String str);
}
