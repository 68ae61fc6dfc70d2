package cart;

import app.cart.CalculatorResult;
import checkout.ResultCommand;

import java.util.Set;

public final class CompositeLifecycleObserver extends mvp.BasePresenter<LifecycleAware> implements LifecycleAware {
    @Override
    public final void attach(CalculatorResult calculatorResult) {
        ResultCommand command = new ResultCommand(calculatorResult, 1);
        events.EventBus eventBus = this.eventBus;
        // beforeApply always runs, but afterApply only runs when there were observers to notify.
        eventBus.beforeApply(command);
        Set observers = this.observers;
        if (observers != null && !observers.isEmpty()) {
            for (LifecycleAware lifecycleAware : (Set<LifecycleAware>) observers) {
                lifecycleAware.attach(calculatorResult);
            }
            eventBus.afterApply(command);
        }
    }
}
