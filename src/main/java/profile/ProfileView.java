/*
 * Declares the profile screen's view calls: the profile with its region, the name alone, loading,
 * and an error.
 */
package profile;

import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/**
 * ProfileBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface ProfileView extends MvpView {
    void showProfileDetails(Profile profile, Region region);

    void showName(Profile profile);

    void showLoading();

    void showError(Throwable e);
}
