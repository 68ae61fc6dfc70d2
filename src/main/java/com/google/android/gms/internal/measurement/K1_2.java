/*
 * Exposes the user's location as RxJava streams, a fixed location request and a one-view binding
 * factory, all on one holder whose fields mean different things depending on which constructor
 * built it. D yields an RxJava 2 stream, currentLocation bridges another such stream into RxJava
 * 3, and observeDistance widens that stream's element type to Object. Every stream builds a fresh
 * LocationFetcher from this holder on each subscription, so two subscribers never share one
 * fetcher.
 */
package com.google.android.gms.internal.measurement;

import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.telvavik.deliveryguru.utils.LocationFetcher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.Unit;

/**
 * Several small holders merged into one class; a selects the kind where a constructor takes one.
 * As the location helper, b is the context and c the schedulers. As a view binding, b is the root
 * view and c, d the views inside it.
 */
public final class K1_2 {

    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Fixes the kind at 0. The kind is the second argument in the three-argument form and the last
     * in the four-argument form, so check the argument order when adding a call.
     */
    public K1_2(Object b, Object c) {
        this.a = 0;
        this.b = b;
        this.c = c;
        this.d = null;
    }

    public K1_2(Object b, int a, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = null;
    }

    public K1_2(Object b, Object c, Object d, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * The current location. Nothing runs until subscription; the location settings and Play
     * services checks run then, on the subscribing thread.
     */
    public final Observable<Location> D() {
        // The cast is needed because invoke returns an untyped result. A value of another type
        // fails with ClassCastException when the stream is subscribed.
        return Observable.defer(() -> (ObservableSource<Location>) new LocationFetcher(this, 1).invoke(Unit.INSTANCE));
    }

    /**
     * The user's location: the last known one, or else the next location update. Nothing runs
     * until subscription.
     */
    public final io.reactivex.rxjava3.core.Observable<Location> currentLocation() {
        // RxJava 2 and RxJava 3 meet through the Reactive Streams Publisher that both implement,
        // so the stream passes through a Flowable. toFlowable needs a backpressure strategy, and
        // LATEST is the one given here.
        return io.reactivex.rxjava3.core.Observable.defer(() -> io.reactivex.rxjava3.core.Observable.fromPublisher(
                ((Observable<Location>) new LocationFetcher(this, 0).invoke(Unit.INSTANCE)).toFlowable(BackpressureStrategy.LATEST)));
    }

    /**
     * The user's location as it becomes known, for the distances to the restaurants.
     */
    public final io.reactivex.rxjava3.core.Observable<Object> observeDistance() {
        // cast only widens the element type: each Location passes through unchanged, and errors
        // and completion pass through as well.
        return currentLocation().cast(Object.class);
    }

    /**
     * Binds a layout that is a single view: root and view are the same.
     */
    public static K1_2 x(View view) {
        // A null view fails at once with the message rootView, instead of failing later inside a
        // view call.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new K1_2(view, view);
    }

    /**
     * High accuracy updates every 10 seconds.
     */
    public static LocationRequest A() {
        // The interval is in milliseconds, so 10000L is 10 seconds. Any setting not given to the
        // builder keeps the builder's default.
        return new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build();
    }
}
