package addresspicker;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;

/**
 * Replays a coordinate call on an AddressPickerView.
 */
public final class CoordinateCall extends ViewCommand {
    public final int kind;
    public final double latitude;
    public final double longitude;

    public CoordinateCall(double latitude, double longitude, int kind) {
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // presenter.Notification
    public final void dispatch(MvpView target) {
        // 0 replays onMapMoved, 1 onMapClicked, and any other value onMapLongPressed. These match
        // the kinds ListenerMulticaster uses.
        switch (this.kind) {
            case 0:
                ((AddressPickerView) target).onMapMoved(this.latitude, this.longitude);
                return;
            case 1:
                ((AddressPickerView) target).onMapClicked(this.latitude, this.longitude);
                return;
            default:
                ((AddressPickerView) target).onMapLongPressed(this.latitude, this.longitude);
                return;
        }
    }
}
