package app.cart.orderbutton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on OrderButtonView and replays them to each view that attaches.
 */
public final class OrderButtonBroadcaster extends MvpViewState<OrderButtonView> implements OrderButtonView {
    @Override
    public void showOrderButton(CartOrderButtonInfo info) {
        ShowOrderButtonCommand command = new ShowOrderButtonCommand(info);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderButtonView view : views) {
            view.showOrderButton(info);
        }

        viewCommands.afterApply(command);
    }

    public class ShowOrderButtonCommand extends ViewCommand<OrderButtonView> {
        public final CartOrderButtonInfo info;

        ShowOrderButtonCommand(CartOrderButtonInfo info) {
            super("showOrderButton", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(OrderButtonView mvpView) {
            mvpView.showOrderButton(info);
        }
    }
}
