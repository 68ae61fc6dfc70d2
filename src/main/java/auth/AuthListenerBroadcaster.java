/*
 * Fans every AuthListener call out to all views attached to a Moxy view state, so a presenter can
 * call one object while views attach and detach. Every method keeps the same order: wrap the
 * argument in an action object, pass it to viewCommands.beforeApply, return if no views are
 * attached, call the same method on each attached view, then pass the same action to
 * viewCommands.afterApply. The viewCommands and views fields are inherited from MvpViewState.
 */
package auth;

import moxy.viewstate.MvpViewState;

import addresspicker.EventNoArg;

import app.dispatch.ErrorAction;
import app.dispatch.PayloadAction;
import app.dispatch.StringAction;

import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse;

import java.util.Iterator;
import java.util.Set;

import moxy.viewstate.ViewCommands;

public final class AuthListenerBroadcaster extends MvpViewState<AuthListener> implements AuthListener {

    @Override
    public void onStatusText(String status) {

        // The same action instance goes to both beforeApply and afterApply, which pairs the two
        // calls for this command.
        StringAction action = new StringAction(status, 7);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        // beforeApply has already run at this point, so with a null or empty view set the command
        // still reaches beforeApply while afterApply is skipped for it.
        if (subscribers == null || subscribers.isEmpty()) return;

        // Views are called in the set's iteration order, on the calling thread.
        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onStatusText(status);
        }

        // Reached only after every view has handled the call; an exception thrown by a view skips
        // this step.
        eventBus.afterApply(action);
    }

    @Override
    public void onErrorCaught(Throwable error) {

        // The error methods differ only in the int given to ErrorAction (23 here, 24 for
        // onFailure, 22 for onCriticalError) and the view method called. Each view gets the same
        // Throwable instance.
        ErrorAction action = new ErrorAction(23, error);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onErrorCaught(error);
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onWarning(String status) {

        // Same flow as onStatusText. The StringAction int is 6 here, 7 for status text and 5 for
        // info.
        StringAction action = new StringAction(status, 6);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onWarning(status);
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onFailure(Throwable error) {

        ErrorAction action = new ErrorAction(24, error);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onFailure(error);
        }

        eventBus.afterApply(action);
    }

    @Override
    public void showProgress() {

        // The no-argument calls use EventNoArg actions: 6 for showProgress, 7 for onCompleted, 8
        // for onCancelled and 9 for hideProgress.
        EventNoArg action = new EventNoArg(6);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.showProgress();
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onCriticalError(Throwable error) {

        ErrorAction action = new ErrorAction(22, error);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onCriticalError(error);
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onInfo(String status) {

        StringAction action = new StringAction(status, 5);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onInfo(status);
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onCompleted() {

        // Completion is broadcast like any other command; nothing here clears progress, so views
        // must handle that themselves.
        EventNoArg action = new EventNoArg(7);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onCompleted();
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onCancelled() {

        // Cancellation follows the same order, so with no views attached afterApply is again
        // skipped.
        EventNoArg action = new EventNoArg(8);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onCancelled();
        }

        eventBus.afterApply(action);
    }

    @Override
    public void hideProgress() {

        EventNoArg action = new EventNoArg(9);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.hideProgress();
        }

        eventBus.afterApply(action);
    }

    @Override
    public void onResponse(AuthRequestResponse response) {

        // The response object is passed unchanged to every view and is also held by the
        // PayloadAction given to viewCommands.
        PayloadAction action = new PayloadAction(14, response);
        ViewCommands eventBus = this.viewCommands;
        eventBus.beforeApply(action);

        Set<AuthListener> subscribers = this.views;
        if (subscribers == null || subscribers.isEmpty()) return;

        Iterator<AuthListener> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            AuthListener listener = iterator.next();
            listener.onResponse(response);
        }

        eventBus.afterApply(action);
    }
}
