/*
 * Moxy view state for CheckoutView. Every call builds a command and queues it through
 * viewCommands.beforeApply before it looks for views. With no view attached, the call returns at
 * once and keeps the command for replay to the next view. Otherwise it calls each attached view
 * and finishes with afterApply. selectTag and disableTag use the command classes declared below;
 * the other four calls use shared command classes, each built with its own number.
 */
package app.tags;

import app.cart.list.IntNotification;
import app.cart.list.ListNotification;
import app.menu.EventDispatch;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.ArrayList;

/**
 * Keeps the calls made on CheckoutView and replays them to each view that attaches.
 */
public final class TagsBroadcaster extends MvpViewState<CheckoutView> implements CheckoutView {
    @Override
    public void showTags(ArrayList<TagItem> tags) {
        ListNotification command = new ListNotification(9, tags);
        // Queuing comes before the view check, so a call made while no view is attached is not
        // lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showTags(tags);
        }

        // The early return skips this, so afterApply only sees commands that reached the attached
        // views.
        viewCommands.afterApply(command);
    }

    @Override
    public void onSelectionConfirmed(ArrayList<Long> ids) {
        ListNotification command = new ListNotification(10, ids);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.onSelectionConfirmed(ids);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void selectTag(long tagId) {
        SelectTagCommand command = new SelectTagCommand(tagId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.selectTag(tagId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void disableTag(long tagId) {
        DisableTagCommand command = new DisableTagCommand(tagId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.disableTag(tagId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTagCount(int numTagsSelected) {
        // Here the count comes first and the number second, the reverse of the order
        // ListNotification takes.
        IntNotification command = new IntNotification(numTagsSelected, 2);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showTagCount(numTagsSelected);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearTagSelection() {
        EventDispatch command = new EventDispatch(25);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.clearTagSelection();
        }

        viewCommands.afterApply(command);
    }

    public class SelectTagCommand extends ViewCommand<CheckoutView> {
        public final long tagId;

        SelectTagCommand(long tagId) {
            // All selectTag commands share this tag, so selecting tag 3 and then tag 5 while
            // detached leaves only the command for 5 to replay.
            super("selectTag", AddToEndSingleStrategy.class);
            this.tagId = tagId;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.selectTag(tagId);
        }
    }

    public class DisableTagCommand extends ViewCommand<CheckoutView> {
        public final long tagId;

        DisableTagCommand(long tagId) {
            // Likewise one tag for every disableTag, so only the last disabled id stays queued.
            super("disableTag", AddToEndSingleStrategy.class);
            this.tagId = tagId;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.disableTag(tagId);
        }
    }
}
