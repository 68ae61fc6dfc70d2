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

    @Override
    public void onAddressSaved() {
        OnAddressSavedCommand command = new OnAddressSavedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryAddressView view : views) {
            view.onAddressSaved();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onEmptyAddress() {
        OnEmptyAddressCommand command = new OnEmptyAddressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryAddressView view : views) {
            view.onEmptyAddress();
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

    public class OnAddressSavedCommand extends ViewCommand<DeliveryAddressView> {
        OnAddressSavedCommand() {
            super("onAddressSaved", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryAddressView mvpView) {
            mvpView.onAddressSaved();
        }
    }

    public class OnEmptyAddressCommand extends ViewCommand<DeliveryAddressView> {
        OnEmptyAddressCommand() {
            super("onEmptyAddress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryAddressView mvpView) {
            mvpView.onEmptyAddress();
        }
    }
}
