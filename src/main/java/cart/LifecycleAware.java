/*
 * Moxy view that receives the cart calculator result through attach.
 */
package cart;

import app.cart.CalculatorResult;
import moxy.MvpView;

public interface LifecycleAware extends MvpView {
    void attach(CalculatorResult calculatorResult);
}
