/*
 * Five currency constants named by their three-letter codes.
 */
package com.telvavik.deliveryguru.utils;

public enum Currency {
    RUB,
    USD,
    GBP,
    EGP,
    KGS
}
