package app.ui.editprofile;

import com.telvavik.deliveryguru.data.api.models.Profile;
import editprofile.EditProfileView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on EditProfileView and replays them to each view that attaches.
 */
public final class EditProfileBroadcaster extends MvpViewState<EditProfileView> implements EditProfileView {
    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditProfileView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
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
        ShowErrorCommand command = new ShowErrorCommand(error);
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
        OnErrorCommand command = new OnErrorCommand(e);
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
        NavigateToMenuCommand command = new NavigateToMenuCommand();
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

    public class NavigateBackCommand extends ViewCommand<EditProfileView> {
        NavigateBackCommand() {
            super("navigateBack", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.navigateBack();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<EditProfileView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<EditProfileView> {
        public final Throwable error;

        ShowErrorCommand(Throwable error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.showError(error);
        }
    }

    public class OnErrorCommand extends ViewCommand<EditProfileView> {
        public final Throwable e;

        OnErrorCommand(Throwable e) {
            super("onError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.onError(e);
        }
    }

    public class NavigateToMenuCommand extends ViewCommand<EditProfileView> {
        NavigateToMenuCommand() {
            super("navigateToMenu", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditProfileView mvpView) {
            mvpView.navigateToMenu();
        }
    }

    public class ShowProfileCommand extends ViewCommand<EditProfileView> {
        public final Profile profile;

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
