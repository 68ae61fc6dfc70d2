/*
 * Mutable holder for a start and an end value, both longs.
 */
package app.io;

public final class TimeSpan {
   public long start;
   public long end;

   public TimeSpan(long start, long end, int flags) {
      this.start = start;
      this.end = end;
   }

   public TimeSpan() {
   }
}
