/*
 * Records showOrder calls on presentation.CheckoutView as commands and forwards them to attached
 * views, replaying the recorded ones to views that attach later.
 */
package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;
import presentation.CheckoutView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CheckoutView and replays them to each view that attaches.
 */
public final class OrderCreationBroadcaster extends MvpViewState<CheckoutView> implements CheckoutView {
    @Override
    public void showOrder(Region region, Order order) {
        // With AddToEndSingleStrategy only the latest region and order stay recorded; showOrder(r,
        // a) then showOrder(r, b) while detached replays just b.
        ShowOrderCommand command = new ShowOrderCommand(region, order);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showOrder(region, order);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds region and order together, so a replay shows them as one pair and never mixes values
     * from different calls.
     */
    public class ShowOrderCommand extends ViewCommand<CheckoutView> {
        public final Region region;
        public final Order order;

        ShowOrderCommand(Region region, Order order) {
            super("showOrder", AddToEndSingleStrategy.class);
            this.region = region;
            this.order = order;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showOrder(region, order);
        }
    }
}
