package cart;

import app.cart.CalculatorResult;
import views.LifecycleCallbacks;

/**
 * A view that can receive a cart calculation result.
 */
public interface LifecycleAware extends LifecycleCallbacks {
    void attach(CalculatorResult calculatorResult);
}
