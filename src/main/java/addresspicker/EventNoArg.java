/*
 * Moxy command that replays an argument-free call on one of several view types, chosen by kind.
 * Kinds 0 to 5 go to AddressPickerView, 6 to 9 to AuthListener, 10 and 11 to RegionView, and any
 * other value to OrdersView.showHistoryEnd.
 */
package addresspicker;

import auth.AuthListener;
import app.ui.base.RegionView;
import moxy.MvpView;
import app.points.OrdersView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class EventNoArg extends ViewCommand {
    public final int kind;

    public EventNoArg(int kind) {
        // The tag carries the kind, so a queued command is replaced only by a later one with the
        // same kind.
        super("EventNoArg" + kind, AddToEndSingleTagStrategy.class);
        this.kind = kind;
    }

    @Override // presenter.Notification
    public final void apply(MvpView target) {
        // apply casts without checking, so the kind must match the type of the view the command is
        // delivered to, or a ClassCastException is thrown; ListenerMulticaster only uses kinds 0
        // to 5.
        switch (this.kind) {
            case 0:
                ((AddressPickerView) target).onMapLoaded();
                return;
            case 1:
                ((AddressPickerView) target).hideRestaurantCard();
                return;
            case 2:
                ((AddressPickerView) target).navigateToMenu();
                return;
            case 3:
                ((AddressPickerView) target).showErrorDialog();
                return;
            case 4:
                ((AddressPickerView) target).showToastError();
                return;
            case 5:
                ((AddressPickerView) target).showProgress();
                return;
            case 6:
                ((AuthListener) target).showProgress();
                return;
            case 7:
                ((AuthListener) target).onCompleted();
                return;
            case 8:
                ((AuthListener) target).onCancelled();
                return;
            case 9:
                ((AuthListener) target).hideProgress();
                return;
            case 10:
                ((RegionView) target).onShown();
                return;
            case 11:
                ((RegionView) target).onRetry();
                return;
            default:
                ((OrdersView) target).showHistoryEnd();
                return;
        }
    }
}
