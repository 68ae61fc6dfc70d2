/*
 * Records showOrderButton as a PayloadAction and forwards it to each attached OrderButtonView;
 * views attaching later receive what was recorded.
 */
package app.cart.orderbutton;

import app.dispatch.PayloadAction;
import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on OrderButtonView and replays them to each view that attaches.
 */
public final class OrderButtonBroadcaster extends MvpViewState<OrderButtonView> implements OrderButtonView {
    @Override
    public void showOrderButton(CartOrderButtonInfo info) {
        PayloadAction command = new PayloadAction(1, info);
        viewCommands.beforeApply(command);

        // Returning while detached still leaves the command recorded, since beforeApply already
        // ran.
        if (hasNotView()) {
            return;
        }

        for (OrderButtonView view : views) {
            view.showOrderButton(info);
        }

        viewCommands.afterApply(command);
    }
}
