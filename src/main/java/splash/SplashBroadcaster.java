package splash;

import i6.SplashView;

import app.menu.EventDispatch;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on SplashView and replays them to each view that attaches.
 */
public final class SplashBroadcaster extends MvpViewState<SplashView> implements SplashView {
    @Override
    public void onError(Throwable e) {
        OnErrorCommand command = new OnErrorCommand(e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SplashView view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openMenuScreen() {
        EventDispatch command = new EventDispatch(24);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SplashView view : views) {
            view.openMenuScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openStartScreen() {
        EventDispatch command = new EventDispatch(23);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SplashView view : views) {
            view.openStartScreen();
        }

        viewCommands.afterApply(command);
    }

    public class OnErrorCommand extends ViewCommand<SplashView> {
        public final Throwable e;

        OnErrorCommand(Throwable e) {
            super("onError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.onError(e);
        }
    }
}
