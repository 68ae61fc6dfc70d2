/*
 * Result subtype that carries no value, unlike ValueResult.
 */
package com.telvavik.deliveryguru.utils;

public final class EmptyResult extends Result {
}
