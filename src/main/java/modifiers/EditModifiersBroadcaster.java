package modifiers;

import model.MenuItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on MenuItemListener and replays them to each view that attaches.
 */
public final class EditModifiersBroadcaster extends MvpViewState<MenuItemListener> implements MenuItemListener {
    @Override
    public void onItemSelected(MenuItem item) {
        OnItemSelectedCommand command = new OnItemSelectedCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuItemListener view : views) {
            view.onItemSelected(item);
        }

        viewCommands.afterApply(command);
    }

    public class OnItemSelectedCommand extends ViewCommand<MenuItemListener> {
        public final MenuItem item;

        OnItemSelectedCommand(MenuItem item) {
            super("onItemSelected", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(MenuItemListener mvpView) {
            mvpView.onItemSelected(item);
        }
    }
}
