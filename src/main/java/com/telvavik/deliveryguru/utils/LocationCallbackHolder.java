package com.telvavik.deliveryguru.utils;

import io.reactivex.subjects.PublishSubject;

/**
 * Passes each location update on to the subject it keeps.
 */
public final class LocationCallbackHolder implements com.google.android.gms.location.LocationListener {

    public final PublishSubject delegate;

    public LocationCallbackHolder(PublishSubject locationDelegate) {
        this.delegate = locationDelegate;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        this.delegate.onNext(location);
    }
}
