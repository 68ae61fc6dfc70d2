/*
 * Holds a shared EMPTY CacheEntry built from three nulls, plus a mutable static current entry.
 */
package app.coroutine2;

import app.cache.CacheEntry;

public abstract class ResultHolder {
   public static final CacheEntry EMPTY;
   public static CacheEntry current;

   static {
      EMPTY = new CacheEntry(null, null, null);
   }
}
