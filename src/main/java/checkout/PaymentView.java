/*
 * The Moxy view contract of the payment screen: the presenter drives the screen only through these
 * three calls.
 */
package checkout;

import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/**
 * PaymentBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface PaymentView extends MvpView {
    void removeBindingView(String bindingId);

    void onRegionAndProfileLoaded(Profile profile, Region region);

    void showError();
}
