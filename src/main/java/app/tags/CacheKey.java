/*
 * Two keys are equal, and hash alike, only by timestamp. Label and changed take no part, so keys
 * with the same timestamp but different labels match.
 */
package app.tags;

import java.util.Objects;

public final class CacheKey {
   public boolean changed;
   public final long timestamp;
   public final String label;

   public CacheKey(final long timestamp, final String label) {
      this.timestamp = timestamp;
      this.label = label;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (CacheKey.class.equals(other.getClass())) {
         final CacheKey key = (CacheKey)other;
         return this.timestamp == key.timestamp;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes only timestamp, consistent with equals.
      return Objects.hash(this.timestamp);
   }
}
