package app.network;

import auth.AuthResult;
import auth.AuthSession;
import auth.TokenRefresher;
import extensions.RxSingles;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class AuthRetryMapper implements Function {
   // 0: turns an API error into a token refresh, 1: turns the refresh result into a retry
   public final int mode;
   public final Observable upstream;
   public final AuthSession tokenSource;

   /**
    * The argument order picks the mode. Upstream first gives mode 1, and the overload with the
    * token source first gives mode 0.
    */
   public AuthRetryMapper(final Observable upstream, final TokenRefresher tokenSource) {
      this.mode = 1;
      this.upstream = upstream;
      this.tokenSource = tokenSource;
   }

   @Override
   public final Object apply(final Object value) {
      switch (this.mode) {
         case 0: {
            final Throwable error = (Throwable) value;
            // Only an ApiError with a token source leads to a refresh. Any other error goes to
            // Observable.error.
            if (error instanceof ApiError) {
               final AuthSession tokenSource = this.tokenSource;
               if (tokenSource != null) {
                  return tokenSource.refresh((ApiError) error).flatMap(new AuthRetryMapper(this.upstream, (TokenRefresher) tokenSource), Integer.MAX_VALUE);
               }
            }
            return Observable.error(error);
         }
         default: {
            final AuthResult authResult = (AuthResult) value;
            final Observable result;
            // A successful refresh retries upstream with the same token source. A failed one hands
            // authResult.value to Observable.just.
            if (authResult.success) {
               result = RxSingles.retryWithAuth(this.upstream, (TokenRefresher) this.tokenSource);
            } else {
               result = Observable.just(authResult.value);
            }
            return result;
         }
      }
   }

   public AuthRetryMapper(final TokenRefresher tokenSource, final Observable upstream) {
      this.mode = 0;
      this.tokenSource = tokenSource;
      this.upstream = upstream;
   }
}
