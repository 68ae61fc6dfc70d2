/*
 * Returns the collection from o() of an I7.c_2 item, or of its a() when enabled, giving h7.r_2.a
 * instead of null.
 */
package com.telvavik.deliveryguru.utils;

import java.util.Collection;

public final class CollectionSelector implements H8.a_2 {

    public boolean enabled;

    @Override
    public Iterable i(Object obj) {
        I7.c_2 parent;
        I7.c_2 cartItem = (I7.c_2) obj;
        if (this.enabled) {
            parent = cartItem != null ? cartItem.a() : null;
        } else {
            parent = cartItem;
        }
        Collection collection = parent != null ? parent.o() : null;
        // A null item, a null from a(), or a null from o() all reach this fallback.
        return collection == null ? h7.r_2.a : (Iterable) collection;
    }
}
