/*
 * Moxy view state whose attach records a command through viewCommands and forwards the calculator
 * result to each attached view.
 */
package cart;

import app.cart.CalculatorResult;
import checkout.ResultCommand;

import java.util.Set;

public final class CompositeLifecycleObserver extends moxy.viewstate.MvpViewState<LifecycleAware> implements LifecycleAware {
    @Override
    public final void attach(CalculatorResult calculatorResult) {
        ResultCommand command = new ResultCommand(calculatorResult, 1);
        moxy.viewstate.ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(command);
        Set observers = this.views;
        // With no views attached, the result is only recorded and afterApply is skipped.
        if (observers != null && !observers.isEmpty()) {
            for (LifecycleAware lifecycleAware : (Set<LifecycleAware>) observers) {
                lifecycleAware.attach(calculatorResult);
            }
            eventBus.afterApply(command);
        }
    }
}
