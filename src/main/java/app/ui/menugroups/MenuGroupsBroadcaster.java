package app.ui.menugroups;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

/**
 * Keeps the calls made on DataView and replays them to each view that attaches.
 */
public final class MenuGroupsBroadcaster extends MvpViewState<DataView> implements DataView {
    @Override
    public void showMenuGroups(List<MenuGroupParentItem> menuGroups) {
        ShowMenuGroupsCommand command = new ShowMenuGroupsCommand(menuGroups);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataView view : views) {
            view.showMenuGroups(menuGroups);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMenuGroupsCommand extends ViewCommand<DataView> {
        public final List<MenuGroupParentItem> menuGroups;

        ShowMenuGroupsCommand(List<MenuGroupParentItem> menuGroups) {
            super("showMenuGroups", AddToEndSingleStrategy.class);
            this.menuGroups = menuGroups;
        }

        @Override
        public void apply(DataView mvpView) {
            mvpView.showMenuGroups(menuGroups);
        }
    }
}
