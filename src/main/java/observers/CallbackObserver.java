/*
 * One observer type serves Completable, Single and Observable subscriptions, choosing by kind
 * between two stored callbacks that are cast each time they are used. It extends AtomicReference
 * of the upstream Disposable, so dispose and isDisposed work by swapping that reference, and every
 * terminal event sets it to DISPOSED. Non-fatal exceptions thrown by the callbacks go to
 * RxJavaPlugins instead of propagating upstream, while Exceptions.throwIfFatal rethrows fatal
 * ones.
 */
package observers;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's callback observers merged into one class. kind 0 observes a Completable (first is the
 * error consumer, second the completion action), kind 1 a Single (first takes the value, second the
 * error) and kind 2 an Observable (first takes each item, second the error). The reference holds the
 * upstream, or DisposableHelper.DISPOSED once terminated or disposed.
 */
public final class CallbackObserver extends AtomicReference<Disposable>
        implements Observer<Object>, SingleObserver<Object>, CompletableObserver, Disposable {

    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackObserver(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for the Observable form, kind 2.
     */
    public CallbackObserver(Consumer onNext, Consumer onError) {
        this(onNext, 2, onError);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first upstream is stored. If this observer is already disposed, the incoming
        // upstream is disposed at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object value) {
        // Marked as terminated before the consumer runs, so isDisposed is already true inside it.
        lazySet(DisposableHelper.DISPOSED);
        try {
            ((Consumer) first).accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onNext(Object t) {
        // Items that arrive after dispose or after a terminal event are dropped.
        if (!isDisposed()) {
            try {
                ((Consumer) first).accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // For a Completable the error goes to first, and a failure inside it is reported on its
        // own to the global handler.
        if (kind == 0) {
            try {
                ((Consumer) first).accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            lazySet(DisposableHelper.DISPOSED);
            return;
        }
        // An Observable error after termination goes to the global handler only.
        if (kind == 2 && isDisposed()) {
            RxJavaPlugins.onError(e);
            return;
        }
        // Set before the consumer runs. If the consumer fails, its exception is reported together
        // with the original error as a CompositeException.
        lazySet(DisposableHelper.DISPOSED);
        try {
            ((Consumer) second).accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onComplete() {
        // Only the Completable form has a completion action; for the other kinds, completion just
        // marks the observer as terminated.
        if (kind == 0) {
            try {
                ((Action) second).run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes whatever upstream was held at that moment, so later calls
        // find nothing left to dispose.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
