/*
 * Moxy view state for the delivery address screen: every call builds its nested command, queues it
 * and passes it to each attached view, and afterApply runs only when views were there. Four
 * commands use the single strategy with their method name as tag, so each is kept once, at its
 * latest position, and replayed on attach. openAddressPicker uses the skip strategy and is never
 * queued.
 */
package app.checkout2;

import deliveryaddress.DeliveryAddressView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Keeps the calls made on DeliveryAddressView and replays them to each view that attaches.
 */
public final class DeliveryAddressBroadcaster extends MvpViewState<DeliveryAddressView> implements DeliveryAddressView {
    @Override
    public void showError() {
        // The same steps run in every method here: queue first, stop if no view, call each view,
        // then let the queue finish the command.
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        // A detached screen still gets this call later, because the queued command is replayed
        // when a view attaches.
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
        // Kept like the others, so a view attaching after this call is also told to finish with
        // the result.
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
        // Tags differ per method, so showError and onEmptyAddress queued in turn are both kept and
        // replayed in that order.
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

    @Override
    public void openAddressPicker() {
        OpenAddressPickerCommand command = new OpenAddressPickerCommand();
        viewCommands.beforeApply(command);

        // Under the skip strategy nothing was queued, so a call made with no view attached is lost
        // and the picker does not open.
        if (hasNotView()) {
            return;
        }

        for (DeliveryAddressView view : views) {
            view.openAddressPicker();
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

    /**
     * Not kept: a view that attaches again, back from the picker, doesn't open it once more.
     */
    public class OpenAddressPickerCommand extends ViewCommand<DeliveryAddressView> {
        OpenAddressPickerCommand() {
            super("openAddressPicker", SkipStrategy.class);
        }

        @Override
        public void apply(DeliveryAddressView mvpView) {
            mvpView.openAddressPicker();
        }
    }
}
