/*
 * Moxy view with two no-argument calls and two region calls, one taking a Region and one a String.
 */
package app.ui.base;

import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/**
 * EventNoArg, RegionNotification and StringAction replay these calls.
 */
public interface RegionView extends MvpView {
    void onShown();

    void onRetry();

    void setRegion(Region region);

    void showRegion(String region);
}
