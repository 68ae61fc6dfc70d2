/*
 * Moxy command that replays one of three coordinate calls on AddressPickerView, chosen by kind: 0
 * moves the camera, 1 shows the current location, and any other value focuses on the location.
 */
package addresspicker;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

public final class CoordinateCall extends ViewCommand {
    public final int kind;
    public final double latitude;
    public final double longitude;

    public CoordinateCall(double latitude, double longitude, int kind) {
        // The tag carries the kind, so a newer command of the same kind replaces the queued one,
        // while commands of different kinds stay queued side by side.
        super("CoordinateCall" + kind, AddToEndSingleTagStrategy.class);
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // presenter.Notification
    public final void apply(MvpView target) {
        switch (this.kind) {
            case 0:
                ((AddressPickerView) target).setCameraPosition(this.latitude, this.longitude);
                return;
            case 1:
                ((AddressPickerView) target).showCurrentLocation(this.latitude, this.longitude);
                return;
            default:
                ((AddressPickerView) target).focusOnLocation(this.latitude, this.longitude);
                return;
        }
    }
}
