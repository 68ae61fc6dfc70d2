package cachekey;

import java.util.concurrent.ConcurrentHashMap;

/** Holds a shared concurrent map. */
public abstract class Caches {

  /**
   * Raw-typed map shared by every caller; entries are never typed or evicted here.
   */
  public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
