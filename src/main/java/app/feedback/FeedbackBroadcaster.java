/*
 * Moxy view state for the feedback screen. Each View call is first recorded in viewCommands as a
 * command object, then forwarded to every attached view, and then marked as applied. With no view
 * attached, the method returns early and the call stays recorded, so a view that attaches later
 * can still receive it. All four methods keep this order; only the command object and the
 * forwarded call differ.
 */
package app.feedback;

import app.cart.list.ListNotification;
import com.telvavik.deliveryguru.entity.FeedbackReason;
import feedback.FeedbackContract.View;

import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;

import java.util.List;

/**
 * Keeps the calls made on View and replays them to each view that attaches.
 */
public final class FeedbackBroadcaster extends MvpViewState<View> implements View {
    @Override
    public void displayReasons(List<FeedbackReason> reasons) {
        ListNotification command = new ListNotification(11, reasons);
        // The command is recorded before the view check, so a call made while no view is attached
        // is kept.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (View view : views) {
            view.displayReasons(reasons);
        }

        // afterApply runs only when views were present, and only after every view has received the
        // call.
        viewCommands.afterApply(command);
    }

    @Override
    public void onFeedbackResult() {
        EventDispatch command = new EventDispatch(27);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (View view : views) {
            view.onFeedbackResult();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        EventDispatch command = new EventDispatch(26);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (View view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventDispatch command = new EventDispatch(28);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (View view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }
}
