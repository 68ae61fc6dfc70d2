package app.rx;

import actions.EmptyAction;
import app.ui.editprofile.FunctionConsumer;
import app.webview.util.Constants;
import consumers.EmptyConsumer;
import disposables.Disposable;
import errors.PaymentRequestSerializer;
import exceptions.CompositeException;
import functions.CompletionAction;
import functions.ValueConsumer;
import helpers.DimensionUtils;
import subscriber.Message2;
import subscriptions.SubscriptionHelper;
import timer.Timer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The reference holds the upstream Timer, or SubscriptionHelper.CANCELLED once terminated or
 * disposed.
 */
public final class CallbackSubscriber extends AtomicReference implements Message2, Timer, Disposable {

    public final ValueConsumer onNextAction;
    public final ValueConsumer onErrorAction;
    public final CompletionAction onCompleteAction;
    public final ValueConsumer onSubscribeAction;

    public CallbackSubscriber(FunctionConsumer onNext, FunctionConsumer onError) {
        // Only onNext and onError are supplied; completion and subscribe fall back to no-op
        // actions.
        EmptyAction onCompleteAction = Constants.EMPTY_ACTION;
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
        // The subscribe hook runs only when setOnce accepts s.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable t) {
                DimensionUtils.checkFatal(t);
                // If the subscribe hook fails, the upstream is cancelled and the failure is routed
                // through onError.
                s.cancel();
                this.onError(t);
            }
        }

    }

    @Override
    public final void onNext(Object t) {
        if (!this.isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable t1) {
                DimensionUtils.checkFatal(t1);
                ((Timer) get()).cancel();
                this.onError(t1);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        Object current = this.get();
        if (current != SubscriptionHelper.CANCELLED) {
            // Mark terminated before calling the handler, so a nested or later terminal call sees
            // CANCELLED and is not delivered twice.
            this.lazySet(SubscriptionHelper.CANCELLED);

            try {
                onErrorAction.accept(e);
            } catch (Throwable t) {
                DimensionUtils.checkFatal(t);
                // Both the original error and the handler's own failure are reported together.
                PaymentRequestSerializer.reportError(new CompositeException(e, t));
            }
        } else {
            // After termination an error cannot reach onErrorAction, so it goes to the global
            // report.
            PaymentRequestSerializer.reportError(e);
        }
    }

    @Override
    public final void runCompletion() {
        Object current = this.get();
        // Completion after termination is dropped silently, unlike a late onError.
        if (current != SubscriptionHelper.CANCELLED) {
            this.lazySet(SubscriptionHelper.CANCELLED);

            try {
                onCompleteAction.run();
            } catch (Throwable t) {
                DimensionUtils.checkFatal(t);
                PaymentRequestSerializer.reportError(t);
            }

        }
    }

}
