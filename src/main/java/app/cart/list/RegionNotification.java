/*
 * A Moxy view command carrying a Region, with the kind choosing the receiver. Kind 0 is cart
 * region selection, 1 is checkout region loading, and 2 is address region display. Kinds 3 to 5 go
 * to the address picker for binding, the outside-region dialog and the change-region dialog. Any
 * other value calls RegionView.setRegion.
 */
package app.cart.list;

import app.cart.menu.AddressView;
import app.ui.base.RegionView;

import addresspicker.AddressPickerView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

import app.checkout2.CheckoutView;

import com.telvavik.deliveryguru.data.api.models.Region;

public final class RegionNotification extends ViewCommand {
    public final int kind;
    public final Region region;

    public RegionNotification(Region region, int i) {
        // Because the tag includes the kind, kinds 4 and 5 are stored separately, and each keeps
        // only its latest region.
        super("RegionNotification" + i, AddToEndSingleTagStrategy.class);
        this.kind = i;
        this.region = region;
    }

    @Override // app.viewstate.Notification
    public final void apply(MvpView lifecycleCallbacks) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((CartEvents) lifecycleCallbacks).notifyRegionSelected(this.region);
                return;
            case 1:
                ((CheckoutView) lifecycleCallbacks).onRegionLoaded(this.region);
                return;
            case 2:
                ((AddressView) lifecycleCallbacks).showRegion(this.region);
                return;
            case 3:
                ((AddressPickerView) lifecycleCallbacks).bindRegion(this.region);
                return;
            case 4:
                ((AddressPickerView) lifecycleCallbacks).showOutsideRegionDialog(this.region);
                return;
            case 5:
                ((AddressPickerView) lifecycleCallbacks).showChangeRegionDialog(this.region);
                return;
            // Covers 6 and every other unlisted value, so the target view must be a RegionView for
            // them.
            default:
                ((RegionView) lifecycleCallbacks).setRegion(this.region);
                return;
        }
    }
}
