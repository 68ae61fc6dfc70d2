/*
 * Records each showMenuGroups call as a ListNotification command before forwarding it to attached
 * views. With no view attached the command is still recorded, but afterApply is skipped.
 */
package app.ui.menugroups;

import app.cart.list.ListNotification;
import moxy.viewstate.MvpViewState;

import java.util.List;

/**
 * Keeps the calls made on DataView and replays them to each view that attaches.
 */
public final class MenuGroupsBroadcaster extends MvpViewState<DataView> implements DataView {
    @Override
    public void showMenuGroups(List<MenuGroupParentItem> menuGroups) {
        ListNotification command = new ListNotification(3, menuGroups);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataView view : views) {
            view.showMenuGroups(menuGroups);
        }

        viewCommands.afterApply(command);
    }
}
