/*
 * Holds one shared CollectionSelector, created enabled so it reads through a().
 */
package com.telvavik.deliveryguru.utils;

public abstract class CollectionSelectorHolder {

    public static final CollectionSelector SELECTOR;

    static {
        CollectionSelector selector = new CollectionSelector();
        selector.enabled = true;
        SELECTOR = selector;
    }

}
