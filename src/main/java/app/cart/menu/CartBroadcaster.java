package app.cart.menu;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CartView2 and replays them to each view that attaches.
 */
public final class CartBroadcaster extends MvpViewState<CartView2> implements CartView2 {
    @Override
    public void onLoading() {
        OnLoadingCommand command = new OnLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.onLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onDurationChanged(long totalDuration) {
        OnDurationChangedCommand command = new OnDurationChangedCommand(totalDuration);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.onDurationChanged(totalDuration);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onRetry() {
        OnRetryCommand command = new OnRetryCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartView2 view : views) {
            view.onRetry();
        }

        viewCommands.afterApply(command);
    }

    public class OnLoadingCommand extends ViewCommand<CartView2> {
        OnLoadingCommand() {
            super("onLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.onLoading();
        }
    }

    public class OnDurationChangedCommand extends ViewCommand<CartView2> {
        public final long totalDuration;

        OnDurationChangedCommand(long totalDuration) {
            super("onDurationChanged", AddToEndSingleStrategy.class);
            this.totalDuration = totalDuration;
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.onDurationChanged(totalDuration);
        }
    }

    public class OnRetryCommand extends ViewCommand<CartView2> {
        OnRetryCommand() {
            super("onRetry", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CartView2 mvpView) {
            mvpView.onRetry();
        }
    }
}
