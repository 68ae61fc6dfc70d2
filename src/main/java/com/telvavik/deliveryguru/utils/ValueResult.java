/*
 * Result subtype wrapping one value fixed at construction; the constructor does not check it, so
 * it may be null.
 */
package com.telvavik.deliveryguru.utils;

public final class ValueResult extends Result {

    public final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }
}
