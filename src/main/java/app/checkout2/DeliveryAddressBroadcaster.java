package app.checkout2;

import deliveryaddress.DeliveryAddressView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on DeliveryAddressView and replays them to each view that attaches.
 */
public final class DeliveryAddressBroadcaster extends MvpViewState<DeliveryAddressView> implements DeliveryAddressView {
    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryAddressView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishWithResult() {
        FinishWithResultCommand command = new FinishWithResultCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryAddressView view : views) {
            view.finishWithResult();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<DeliveryAddressView> {
        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryAddressView mvpView) {
            mvpView.showError();
        }
    }

    public class FinishWithResultCommand extends ViewCommand<DeliveryAddressView> {
        FinishWithResultCommand() {
            super("finishWithResult", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryAddressView mvpView) {
            mvpView.finishWithResult();
        }
    }
}
