/*
 * Implements EditProfileView by recording each call as a command and forwarding it to every
 * attached view. Every method uses the same order: pass the command to viewCommands.beforeApply,
 * stop if no view is attached, otherwise call the same method on each view, then call afterApply.
 * Because beforeApply runs before the check, a call made while no view is attached still reaches
 * the command queue. Most calls use an EventAction or ErrorAction built from a number, while
 * showProfile has its own command class.
 */
package app.ui.editprofile;

import app.dispatch.ErrorAction;
import com.telvavik.deliveryguru.data.api.models.Profile;
import editprofile.EditProfileView;

import app.dispatch.EventAction;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on EditProfileView and replays them to each view that attaches.
 */
public final class EditProfileBroadcaster extends MvpViewState<EditProfileView> implements EditProfileView {
    @Override
    public void navigateBack() {
        // Every call builds a new command, and each method passes EventAction a different number.
        EventAction command = new EventAction(21);
        viewCommands.beforeApply(command);

        // With no view attached the method returns here: the command has already been through
        // beforeApply, but afterApply does not run.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call in turn, and only then does afterApply run.
        for (EditProfileView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        EventAction command = new EventAction(19);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Throwable error) {
        ErrorAction command = new ErrorAction(8, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        // showError and onError are separate calls with separate commands, and each forwards only
        // to the view method of the same name.
        ErrorAction command = new ErrorAction(9, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToMenu() {
        EventAction command = new EventAction(20);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.navigateToMenu();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProfile(Profile profile) {
        // The command holds the profile, so replaying it hands the same profile to a view that
        // attaches later.
        ShowProfileCommand command = new ShowProfileCommand(profile);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.showProfile(profile);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        EventAction command = new EventAction(18);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventAction command = new EventAction(22);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showProfile with its stored profile. AddToEndSingleStrategy keeps only the newest
     * command of this type, so after two showProfile calls a newly attached view gets just the
     * second profile.
     */
    public class ShowProfileCommand extends ViewCommand<EditProfileView> {
        public final Profile profile;

        /**
         * Package-private, so only code in this package builds these commands.
         */
        ShowProfileCommand(Profile profile) {
            super("showProfile", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.showProfile(profile);
        }
    }
}
