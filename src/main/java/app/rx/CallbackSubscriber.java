/*
 * Flowable subscriber that forwards events to a pair of consumers. The upstream handle from
 * onSubscribe is stored in this AtomicReference, and the CANCELLED marker there is the one state
 * that means disposed or terminated. onNext runs until that marker appears. onError and
 * runCompletion set the marker before calling their callback, so at most one terminal callback
 * runs and later errors go to RxJavaPlugins.reportError.
 */
package app.rx;

import io.reactivex.rxjava3.internal.functions.Functions.EmptyAction;
import app.ui.editprofile.FunctionConsumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.functions.Functions.EmptyConsumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import timer.Timer;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber extends AtomicReference implements FlowableSubscriber, Timer, Disposable {

    public final Consumer onNextAction;
    public final Consumer onErrorAction;
    public final Action onCompleteAction;
    public final Consumer onSubscribeAction;

    /**
     * The completion and subscribe callbacks are fixed to no-ops; only the item and error
     * consumers come from the caller.
     */
    public CallbackSubscriber(FunctionConsumer onNext, FunctionConsumer onError) {
        EmptyAction onCompleteAction = Functions.EMPTY_ACTION;
        EmptyConsumer onSubscribeAction = EmptyConsumer.INSTANCE;
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeAction = onSubscribeAction;
    }

    public final boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void setDelay(long delay) {

        ((Timer) get()).setDelay(delay);
    }

    @Override
    public final void onSubscribe(Timer s) {
        // Only the first handle is stored; later onSubscribe calls skip the subscribe callback.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable t) {
                Exceptions.checkFatal(t);
                // Cancels upstream before calling onError so that no further items arrive after
                // the failure.
                s.cancel();
                this.onError(t);
            }
        }

    }

    @Override
    public final void onNext(Object t) {
        // Items that arrive after dispose or after a terminal event are dropped.
        if (!this.isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable t1) {
                Exceptions.checkFatal(t1);
                ((Timer) get()).cancel();
                this.onError(t1);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        Object current = this.get();
        if (current != SubscriptionHelper.CANCELLED) {
            // The marker is set before the callback runs, so a re-entrant or duplicate onError
            // goes to the plugin handler instead of running onErrorAction twice.
            this.lazySet(SubscriptionHelper.CANCELLED);

            try {
                onErrorAction.accept(e);
            } catch (Throwable t) {
                Exceptions.checkFatal(t);
                RxJavaPlugins.reportError(new CompositeException(e, t));
            }
        } else {
            RxJavaPlugins.reportError(e);
        }
    }

    @Override
    public final void runCompletion() {
        Object current = this.get();
        if (current != SubscriptionHelper.CANCELLED) {
            this.lazySet(SubscriptionHelper.CANCELLED);

            try {
                onCompleteAction.run();
            } catch (Throwable t) {
                Exceptions.checkFatal(t);
                RxJavaPlugins.reportError(t);
            }

        }
    }

}
