package app.coroutine2;

import app.continuations.ContinuationHandle;
import app.continuations.EmptyContext;
import app.continuations.ExecutionContext;

public abstract class RestrictedCoroutine extends ContinuationBase {
   public RestrictedCoroutine(ContinuationHandle completion) {
      super(completion);
      // A null completion is accepted. A non-null one must hold the EmptyContext instance itself
      // (identity check), or construction fails.
      if(completion != null && completion.getContext() != EmptyContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
      }
   }

   @Override
   public final ExecutionContext getContext() {
      // Always empty, whatever context the completion carries.
      return EmptyContext.INSTANCE;
   }
}
