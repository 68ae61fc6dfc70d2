/*
 * Abstract base that passes its single constructor value straight up to Wrapper.
 */
package app.collections2;

public abstract class SuspendLambdaBase extends Wrapper {
   public SuspendLambdaBase(Object value) {
      super(value);
   }
}
