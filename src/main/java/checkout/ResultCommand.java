/*
 * Applies by passing the stored CalculatorResult to the view's attach.
 */
package checkout;

import app.cart.CalculatorResult;
import cart.LifecycleAware;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * Replays attach with the same CalculatorResult on a LifecycleAware view; kind 1 is the only one
 * CompositeLifecycleObserver sends.
 */
public final class ResultCommand extends ViewCommand {
    public final int kind;
    public final CalculatorResult result;

    public ResultCommand(CalculatorResult calculatorResult, int i) {
        // For kind 1 the tag is ResultCommand1; this strategy keeps only the newest command per
        // tag, so each new result replaces the queued one.
        super("ResultCommand" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.result = calculatorResult;
    }

    /**
     * A view that is not LifecycleAware throws ClassCastException here.
     */
    @Override
    public final void apply(MvpView lifecycleCallbacks) {
        ((LifecycleAware) lifecycleCallbacks).attach(this.result);
    }
}
