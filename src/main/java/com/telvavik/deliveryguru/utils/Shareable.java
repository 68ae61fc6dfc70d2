/*
 * Marker interface with no methods, implemented by SharedInstance.
 */
package com.telvavik.deliveryguru.utils;

public interface Shareable {
}
