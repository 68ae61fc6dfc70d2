/*
 * Moxy view state for the splash screen. Each call is queued as a shared command, built from a
 * number and, for errors, the throwable, then forwarded to every attached view. The command is
 * queued before the view check. So a view that attaches after the splash has chosen its next
 * screen still gets the open call on replay.
 */
package splash;

import app.dispatch.ErrorAction;
import i6.SplashView;

import app.menu.EventDispatch;

import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on SplashView and replays them to each view that attaches.
 */
public final class SplashBroadcaster extends MvpViewState<SplashView> implements SplashView {
    @Override
    public void onError(Throwable e) {
        ErrorAction command = new ErrorAction(19, e);
        viewCommands.beforeApply(command);

        // With no view yet, the command stays queued for the next view and afterApply is skipped.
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
}
