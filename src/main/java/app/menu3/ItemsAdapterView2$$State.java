/*
 * Each view call is first recorded as a command through viewCommands, then sent to every attached
 * view, then marked as applied. With no view attached, the call returns after recording, and the
 * command is replayed to the next view that attaches. Both commands use AddToEndSingleStrategy,
 * under which a new command replaces an earlier one of the same kind in the queue.
 */
package app.menu3;

import app.data.local.MenuItem2;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on ItemsAdapterView2 and replays them to each view that attaches.
 */
public class ItemsAdapterView2$$State extends MvpViewState<ItemsAdapterView2> implements ItemsAdapterView2 {
    @Override
    public void setData(List<MenuItem2> recommended) {
        SetDataCommand command = new SetDataCommand(recommended);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply; the command was already recorded by beforeApply.
        if (hasNotView()) {
            return;
        }

        for (ItemsAdapterView2 view : views) {
            view.setData(recommended);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refreshItems() {
        RefreshItemsCommand command = new RefreshItemsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ItemsAdapterView2 view : views) {
            view.refreshItems();
        }

        viewCommands.afterApply(command);
    }

    public class SetDataCommand extends ViewCommand<ItemsAdapterView2> {
        public final List<MenuItem2> recommended;

        SetDataCommand(List<MenuItem2> recommended) {
            super("setData", AddToEndSingleStrategy.class);
            this.recommended = recommended;
        }

        @Override
        public void apply(ItemsAdapterView2 mvpView) {
            // Replays the list kept from the original call, so a view that attaches later receives
            // the last list that was set.
            mvpView.setData(recommended);
        }
    }

    public class RefreshItemsCommand extends ViewCommand<ItemsAdapterView2> {
        RefreshItemsCommand() {
            super("refreshItems", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ItemsAdapterView2 mvpView) {
            mvpView.refreshItems();
        }
    }
}
