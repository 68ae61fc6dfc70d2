/*
 * Three button states: normal, pressed and disabled.
 */
package app.ui2;

public enum ButtonState {
   NORMAL,
   PRESSED,
   DISABLED
}
