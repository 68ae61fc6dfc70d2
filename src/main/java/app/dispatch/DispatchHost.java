/*
 * Declares no members, so it only adds a shared type to whatever implements it.
 */
package app.dispatch;

public interface DispatchHost {
}
