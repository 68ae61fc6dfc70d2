/*
 * Moxy view state for the modifier screen: each onItemSelected call is recorded as a command and
 * then applied to the attached views. Because of AddToEndSingleStrategy, only the latest item is
 * kept, so a view that attaches later gets one call with the most recent item.
 */
package modifiers;

import app.data.local.MenuItem2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on MenuItemListener and replays them to each view that attaches.
 */
public final class EditModifiersBroadcaster extends MvpViewState<MenuItemListener> implements MenuItemListener {
    @Override
    public void onItemSelected(MenuItem2 item) {
        OnItemSelectedCommand command = new OnItemSelectedCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // With no view attached the command stays recorded and is replayed when a view
            // attaches, and afterApply is skipped.
            return;
        }

        for (MenuItemListener view : views) {
            view.onItemSelected(item);
        }

        viewCommands.afterApply(command);
    }

    public class OnItemSelectedCommand extends ViewCommand<MenuItemListener> {
        public final MenuItem2 item;

        OnItemSelectedCommand(MenuItem2 item) {
            super("onItemSelected", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(MenuItemListener mvpView) {
            mvpView.onItemSelected(item);
        }
    }
}
