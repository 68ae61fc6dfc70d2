package order;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on OrderDetailsView and replays them to each view that attaches.
 */
public final class OrderDetailsBroadcaster extends MvpViewState<OrderDetailsView> implements OrderDetailsView {
    @Override
    public void showLoadError(Throwable e) {
        ShowLoadErrorCommand command = new ShowLoadErrorCommand(e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.showLoadError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCancelError(Throwable e) {
        ShowCancelErrorCommand command = new ShowCancelErrorCommand(e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.showCancelError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onOrderChanged() {
        OnOrderChangedCommand command = new OnOrderChangedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.onOrderChanged();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refresh() {
        RefreshCommand command = new RefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OrderDetailsView view : views) {
            view.refresh();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadErrorCommand extends ViewCommand<OrderDetailsView> {
        public final Throwable e;

        ShowLoadErrorCommand(Throwable e) {
            super("showLoadError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(OrderDetailsView mvpView) {
            mvpView.showLoadError(e);
        }
    }

    public class ShowCancelErrorCommand extends ViewCommand<OrderDetailsView> {
        public final Throwable e;

        ShowCancelErrorCommand(Throwable e) {
            super("showCancelError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(OrderDetailsView mvpView) {
            mvpView.showCancelError(e);
        }
    }

    public class OnOrderChangedCommand extends ViewCommand<OrderDetailsView> {
        OnOrderChangedCommand() {
            super("onOrderChanged", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderDetailsView mvpView) {
            mvpView.onOrderChanged();
        }
    }

    public class RefreshCommand extends ViewCommand<OrderDetailsView> {
        RefreshCommand() {
            super("refresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderDetailsView mvpView) {
            mvpView.refresh();
        }
    }
}
