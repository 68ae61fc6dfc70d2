package app.coroutine2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

public abstract class RestrictedCoroutine extends ContinuationBase {
   public RestrictedCoroutine(Continuation completion) {
      super(completion);
      // A null completion is accepted. A non-null one must hold the EmptyCoroutineContext instance itself
      // (identity check), or construction fails.
      if(completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
      }
   }

   @Override
   public final CoroutineContext getContext() {
      // Always empty, whatever context the completion carries.
      return EmptyCoroutineContext.INSTANCE;
   }
}
