package addresssearch;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

/**
 * Keeps the calls made on ModifiersView and replays them to each view that attaches.
 */
public final class AddressSearchBroadcaster extends MvpViewState<ModifiersView> implements ModifiersView {
    @Override
    public void showAddresses(List<Object> items) {
        ShowAddressesCommand command = new ShowAddressesCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.showAddresses(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        OnErrorCommand command = new OnErrorCommand(e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ModifiersView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowAddressesCommand extends ViewCommand<ModifiersView> {
        public final List<Object> items;

        ShowAddressesCommand(List<Object> items) {
            super("showAddresses", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ModifiersView mvpView) {
            mvpView.showAddresses(items);
        }
    }

    public class OnErrorCommand extends ViewCommand<ModifiersView> {
        public final Throwable e;

        OnErrorCommand(Throwable e) {
            super("onError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(ModifiersView mvpView) {
            mvpView.onError(e);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ModifiersView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ModifiersView mvpView) {
            mvpView.showProgress();
        }
    }
}
