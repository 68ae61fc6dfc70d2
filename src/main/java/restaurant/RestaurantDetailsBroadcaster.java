/*
 * Moxy view state for RestaurantViewHost. Each method first queues its call as a command, then
 * forwards it to every attached view, then tells the queue it was applied. A view that attaches
 * later replays the queue through each command's apply. The MvpViewState base owns the views set
 * and the viewCommands queue that every method here shares. All four commands use
 * AddToEndSingleStrategy, so the queue holds at most one command of each class, with the newest at
 * the end.
 */
package restaurant;

import presentation.RestaurantViewHost;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on RestaurantViewHost and replays them to each view that attaches.
 */
public final class RestaurantDetailsBroadcaster extends MvpViewState<RestaurantViewHost> implements RestaurantViewHost {
    @Override
    public void blockScreen() {
        BlockScreenCommand command = new BlockScreenCommand();
        // The call is queued before the view check, so it is replayed later even when no view is
        // attached now.
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and afterApply is skipped; the next view
        // to attach gets it on replay.
        if (hasNotView()) {
            return;
        }

        for (RestaurantViewHost view : views) {
            view.blockScreen();
        }

        // Tells the strategy that the command has now reached the attached views.
        viewCommands.afterApply(command);
    }

    @Override
    public void unblockScreen() {
        UnblockScreenCommand command = new UnblockScreenCommand();
        // Block and unblock are different command classes, so both stay queued. Block then unblock
        // leaves [Block, Unblock], and a new view replays both in that order and ends up
        // unblocked.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantViewHost view : views) {
            view.unblockScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog() {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantViewHost view : views) {
            view.showErrorDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void requestLocationPermission() {
        RequestLocationPermissionCommand command = new RequestLocationPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestaurantViewHost view : views) {
            view.requestLocationPermission();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is the replay form of blockScreen. The name and strategy passed to the base decide how
     * it replaces earlier entries in the queue.
     */
    public class BlockScreenCommand extends ViewCommand<RestaurantViewHost> {
        BlockScreenCommand() {
            super("blockScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestaurantViewHost mvpView) {
            mvpView.blockScreen();
        }
    }

    public class UnblockScreenCommand extends ViewCommand<RestaurantViewHost> {
        UnblockScreenCommand() {
            super("unblockScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestaurantViewHost mvpView) {
            mvpView.unblockScreen();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<RestaurantViewHost> {
        ShowErrorDialogCommand() {
            super("showErrorDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestaurantViewHost mvpView) {
            mvpView.showErrorDialog();
        }
    }

    public class RequestLocationPermissionCommand extends ViewCommand<RestaurantViewHost> {
        RequestLocationPermissionCommand() {
            super("requestLocationPermission", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestaurantViewHost mvpView) {
            mvpView.requestLocationPermission();
        }
    }
}
