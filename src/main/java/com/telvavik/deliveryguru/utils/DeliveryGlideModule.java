/*
 * Empty class with no members or behavior of its own.
 */
package com.telvavik.deliveryguru.utils;

public class DeliveryGlideModule {
}
