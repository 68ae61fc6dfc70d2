/*
 * Records every ProfileView call as a Moxy command, forwards it to the attached views and keeps it
 * for views that attach later. Each method passes its command to beforeApply first and returns if
 * no view is attached; otherwise it calls every view and then afterApply. showProfileDetails and
 * showName use their own command classes with AddToEndSingleStrategy. showLoading and showError
 * use the shared EventDispatch and ErrorAction with numbers 15 and 16.
 */
package profile;

import app.dispatch.ErrorAction;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;

import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on ProfileView and replays them to each view that attaches.
 */
public final class ProfileBroadcaster extends MvpViewState<ProfileView> implements ProfileView {
    @Override
    public void showProfileDetails(Profile profile, Region region) {
        ShowProfileDetailsCommand command = new ShowProfileDetailsCommand(profile, region);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProfileView view : views) {
            view.showProfileDetails(profile, region);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showName(Profile profile) {
        ShowNameCommand command = new ShowNameCommand(profile);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProfileView view : views) {
            view.showName(profile);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        EventDispatch command = new EventDispatch(15);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProfileView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Throwable e) {
        ErrorAction command = new ErrorAction(16, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProfileView view : views) {
            view.showError(e);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the profile and region, so a later view receives the same arguments on replay.
     */
    public class ShowProfileDetailsCommand extends ViewCommand<ProfileView> {
        public final Profile profile;
        public final Region region;

        ShowProfileDetailsCommand(Profile profile, Region region) {
            // Under AddToEndSingleStrategy, a new command with this tag replaces the older one and
            // moves to the end of the queue, so only the latest details are replayed.
            super("showProfileDetails", AddToEndSingleStrategy.class);
            this.profile = profile;
            this.region = region;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showProfileDetails(profile, region);
        }
    }

    public class ShowNameCommand extends ViewCommand<ProfileView> {
        public final Profile profile;

        ShowNameCommand(Profile profile) {
            // Its own tag means a name update does not remove the queued details command.
            super("showName", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showName(profile);
        }
    }
}
