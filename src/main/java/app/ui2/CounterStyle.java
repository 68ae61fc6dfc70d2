/*
 * Two counter appearances: filled or outlined.
 */
package app.ui2;

public enum CounterStyle {
   FILLED,
   OUTLINED
}
