/*
 * Contract for objects that can return another Copyable from copy().
 */
package app.coroutine2;

public interface Copyable {
   Copyable copy();
}
