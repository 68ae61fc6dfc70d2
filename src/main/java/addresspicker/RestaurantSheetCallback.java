/*
 * Bottom-sheet listener for the restaurant card. It logs each state change, resets the card when
 * the sheet hides, and sends an analytics event when a user drag ends expanded or hidden. The
 * wasDragging flag lasts through the settling state, so the event is still credited to the drag.
 */
package addresspicker;

import android.view.View;

import com.telvavik.deliveryguru.utils.AnalyticsEvents;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.logging.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

public final class RestaurantSheetCallback extends BottomSheetCallback {
    /**
     * Set on the dragging state (1) and cleared by the expanded, collapsed, half-expanded and
     * hidden states; other states, such as settling, leave it untouched.
     */
    public boolean wasDragging;
    public final RestaurantCard host;

    public RestaurantSheetCallback(RestaurantCard restaurantCard) {
        this.host = restaurantCard;
    }

    // sheet.BottomSheetCallback: no layout hook in the served Material version
    public final void onLayoutChanged(View view) {
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override // sheet.BottomSheetCallback
    public final void onStateChanged(View bottomSheet, int newState) {
        LogUtils.log("onStateChanged " + newState + " " + this.wasDragging);
        switch (newState) {
            case 5:
                // The card is reset on hide unless the card's own state is 1.
                if (this.host.getState() != 1) {
                    this.host.reset();
                }
                if (this.wasDragging) {
                    Long id = this.host.pickupPoint.getId();
                    AnalyticsEvents.sendEvent("restaurant view closed", MapsKt.mapOf(new Pair("RestaurantId", id)));
                }
                this.wasDragging = false;
                return;
            // A drag to the top arrives as states 1, 2, 3: 1 sets the flag, 2 falls to default and
            // keeps it, and 3 sends "restaurant view expanded" and then clears it.
            case 3:
                if (this.wasDragging) {
                    Long id = this.host.pickupPoint.getId();
                    AnalyticsEvents.sendEvent("restaurant view expanded", MapsKt.mapOf(new Pair("RestaurantId", id)));
                }
                break;
            case 1:
                this.wasDragging = true;
                return;
            case 4:
            case 6:
                break;
            default:
                return;
        }
        this.wasDragging = false;
    }
}
