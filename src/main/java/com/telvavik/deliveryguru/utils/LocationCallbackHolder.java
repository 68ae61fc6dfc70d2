package com.telvavik.deliveryguru.utils;

import location.LocationDelegate;

/**
 * Keeps a LocationDelegate for use by the location callback.
 */
public final class LocationCallbackHolder implements com.google.android.gms.location.k_2 {

    public final LocationDelegate delegate;

    public LocationCallbackHolder(LocationDelegate locationDelegate) {
        this.delegate = locationDelegate;
    }
}
