package com.telvavik.deliveryguru.utils;

/**
 * Holds two separate instances: INSTANCE and a lazily created cachedInstance, which are never the
 * same object.
 */
public final class SharedInstance implements Shareable {

    public static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance cachedInstance;

    /**
     * Lazy creation is unsynchronized, so concurrent first calls may each create an instance.
     */
    public static SharedInstance getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new SharedInstance();
        }
        return cachedInstance;
    }
}
