/*
 * Callback interface with argument-free start, stop and reset notifications.
 */
package app.ui2;

public interface CartButtonListener {
   void onStart();

   void onStop();

   void onReset();
}
