/*
 * Binder that accepts intents only from the app's own process uid. It hands each intent to the
 * service handler's executor and attaches a completion listener to finish the bound intent.
 */
package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import app.concurrent.TaskExecutor;
import app.orders.CallbackDispatcher;
import app.shared.ErrorMapper;
import app.task.DispatchRunnable;

import android.content.Intent;
import android.os.Binder;
import android.os.Process;
import android.util.Log;

public final class IntentBinder extends Binder {
   public final ErrorMapper service;

   public IntentBinder(ErrorMapper service) {
      this.service = service;
   }

   public final void deliverIntent(BoundIntent intent) {
      // The caller's uid must match this process's uid; any other caller gets a SecurityException
      // and nothing is dispatched.
      int callingUid = Binder.getCallingUid();
      if(callingUid == Process.myUid()) {
         if(Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
         }

         Intent received = intent.intent;
         // The handler is cast to RestaurantCardListener, so a handler of any other type fails
         // here with a ClassCastException.
         RestaurantCardListener target = (RestaurantCardListener)this.service.handler;
         TaskCompletionSource completion = new TaskCompletionSource();
         // Handle the intent on the target's executor and finish the binding once the task completes
         target.executor.execute(new DispatchRunnable(target, received, completion, 8));
         // The listener receives the original BoundIntent rather than the bare Intent.
         completion.task.addOnCompleteListener(new TaskExecutor(1), new CallbackDispatcher(8, intent));
      } else {
         throw new SecurityException("Binding only allowed within app");
      }
   }
}
