/*
 * Failure case of Result. The throwable is fixed at construction and is read through the public
 * field.
 */
package com.telvavik.deliveryguru.utils;

/**
 * Result carrying the error that ended the operation.
 */
public final class ErrorResult extends Result {

    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }
}
