/*
 * The commands the edit profile screen receives: showing a profile, loading, errors, and
 * navigation back or to the menu; showError and onError both take the failure.
 */
package editprofile;

import com.telvavik.deliveryguru.data.api.models.Profile;
import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * EditProfileBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface EditProfileView extends MvpView, EventSource {
    void navigateBack();

    void showLoading();

    void showError(Throwable error);

    void onError(Throwable e);

    void navigateToMenu();

    void showProfile(Profile profile);
}
