/*
 * Replays result-screen calls to Moxy views. Each method wraps its call in an action whose type
 * picks the subscriber method to call on replay. It queues the action with beforeApply, so views
 * attached later still receive it, and then calls each attached ResultSubscriber directly. Every
 * action uses AddToEndSingleTagStrategy, so the queue keeps only the newest action per tag.
 * afterApply is reached only when at least one view is attached.
 */
package app.dispatch;

import com.telvavik.deliveryguru.data.api.models.CardsResponse;

import moxy.viewstate.MvpViewState;

import java.util.Set;

// Each call records its action, then forwards it to every attached subscriber.
public final class Broadcaster extends MvpViewState implements ResultSubscriber {
    /**
     * Uses the viewCommands and views that MvpViewState provides.
     */
    public Broadcaster() {
    }

    @Override
    public final void showProgress() {
        // EventAction type 0 is the one whose apply calls showProgress, so the queued action and
        // the direct call reach the same method.
        EventAction event = new EventAction(0);
        // This runs before the null or empty check, so the action is stored even when no view is
        // attached yet.
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.showProgress();
            }
            // afterApply runs only after every subscriber has been called.
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onFinish() {
        // Type 1 maps to onFinish in EventAction.apply.
        EventAction event = new EventAction(1);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.onFinish();
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onAbort(Throwable throwable) {
        // ErrorAction type 1 is onAbort and type 0 is onFailure. Their tags, ErrorAction1 and
        // ErrorAction0, differ, so a later failure does not replace a queued abort.
        ErrorAction event = new ErrorAction(1, throwable);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.onAbort(throwable);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onMessage(String str) {
        // StringAction takes the string first and the type second; type 0 replays onMessage.
        StringAction event = new StringAction(str, 0);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.onMessage(str);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onCardsLoaded(CardsResponse cardsResponse) {
        // PayloadAction type 0 casts its payload back to CardsResponse when replayed.
        PayloadAction event = new PayloadAction(0, cardsResponse);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.onCardsLoaded(cardsResponse);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ErrorAction event = new ErrorAction(0, throwable);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.onFailure(throwable);
            }
            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void hideProgress() {
        // Type 2 replays hideProgress. Its tag, EventAction2, differs from showProgress's
        // EventAction0, so both can stay queued and are replayed in the order they were added.
        EventAction event = new EventAction(2);
        this.viewCommands.beforeApply(event);
        Set<ResultSubscriber> set = this.views;
        if (set != null && !set.isEmpty()) {
            for (ResultSubscriber resultSubscriber2 : set) {
                resultSubscriber2.hideProgress();
            }
            this.viewCommands.afterApply(event);
        }
    }
}
