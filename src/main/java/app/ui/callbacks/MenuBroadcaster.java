package app.ui.callbacks;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on MenuView and replays them to each view that attaches.
 */
public final class MenuBroadcaster extends MvpViewState<MenuView> implements MenuView {
    @Override
    public void onMenuLoaded() {
        OnMenuLoadedCommand command = new OnMenuLoadedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.onMenuLoaded();
        }

        viewCommands.afterApply(command);
    }

    public class OnMenuLoadedCommand extends ViewCommand<MenuView> {
        OnMenuLoadedCommand() {
            super("onMenuLoaded", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.onMenuLoaded();
        }
    }
}
