/*
 * Holds one shared instance in INSTANCE; the class keeps no state.
 */
package com.telvavik.deliveryguru.utils;

public final class EmptyInstance {

    public static final EmptyInstance INSTANCE = new EmptyInstance();
}
