/*
 * Forwards four view commands to every attached view. Each method builds an EventDispatch with its
 * own code, passes it to viewCommands.beforeApply and then calls the same method on each view in
 * views. It calls afterApply only when at least one view is attached.
 */
package app.restaurant;

import java.util.Set;

import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;

public final class LifecycleEventDispatcher extends MvpViewState implements LifecycleListener {
    @Override
    public final void showProgress() {
        // A new command is built on every call; this method uses code 16, and onResume, onPause
        // and hideProgress use 17, 18 and 19.
        EventDispatch event = new EventDispatch(16);

        this.viewCommands.beforeApply(event);
        Set listeners = this.views;
        // When views is null or empty, beforeApply has still run for the command but afterApply
        // does not run.
        if (listeners != null && !listeners.isEmpty()) {
            for (LifecycleListener listener : (Set<LifecycleListener>) listeners) {
                listener.showProgress();
            }

            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onResume() {
        EventDispatch event = new EventDispatch(17);

        this.viewCommands.beforeApply(event);
        Set listeners = this.views;
        if (listeners != null && !listeners.isEmpty()) {
            for (LifecycleListener listener : (Set<LifecycleListener>) listeners) {
                listener.onResume();
            }

            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onPause() {
        EventDispatch event = new EventDispatch(18);

        this.viewCommands.beforeApply(event);
        Set listeners = this.views;
        if (listeners != null && !listeners.isEmpty()) {
            for (LifecycleListener listener : (Set<LifecycleListener>) listeners) {
                listener.onPause();
            }

            this.viewCommands.afterApply(event);
        }
    }

    @Override
    public final void hideProgress() {
        EventDispatch event = new EventDispatch(19);

        this.viewCommands.beforeApply(event);
        Set listeners = this.views;
        if (listeners != null && !listeners.isEmpty()) {
            for (LifecycleListener listener : (Set<LifecycleListener>) listeners) {
                listener.hideProgress();
            }

            this.viewCommands.afterApply(event);
        }
    }
}
