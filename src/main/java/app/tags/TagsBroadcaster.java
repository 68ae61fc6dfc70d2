package app.tags;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import java.util.ArrayList;

/**
 * Keeps the calls made on CheckoutView and replays them to each view that attaches.
 */
public final class TagsBroadcaster extends MvpViewState<CheckoutView> implements CheckoutView {
    @Override
    public void replaceItems(ArrayList items) {
        ReplaceItemsCommand command = new ReplaceItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.replaceItems(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void appendItems(ArrayList items) {
        AppendItemsCommand command = new AppendItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.appendItems(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTimestamp(long timestamp) {
        SetTimestampCommand command = new SetTimestampCommand(timestamp);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.setTimestamp(timestamp);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setDuration(long duration) {
        SetDurationCommand command = new SetDurationCommand(duration);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.setDuration(duration);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPriority(int priority) {
        SetPriorityCommand command = new SetPriorityCommand(priority);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.setPriority(priority);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void cancelPending() {
        CancelPendingCommand command = new CancelPendingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.cancelPending();
        }

        viewCommands.afterApply(command);
    }

    public class ReplaceItemsCommand extends ViewCommand<CheckoutView> {
        public final ArrayList items;

        ReplaceItemsCommand(ArrayList items) {
            super("replaceItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.replaceItems(items);
        }
    }

    public class AppendItemsCommand extends ViewCommand<CheckoutView> {
        public final ArrayList items;

        AppendItemsCommand(ArrayList items) {
            super("appendItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.appendItems(items);
        }
    }

    public class SetTimestampCommand extends ViewCommand<CheckoutView> {
        public final long timestamp;

        SetTimestampCommand(long timestamp) {
            super("setTimestamp", AddToEndSingleStrategy.class);
            this.timestamp = timestamp;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.setTimestamp(timestamp);
        }
    }

    public class SetDurationCommand extends ViewCommand<CheckoutView> {
        public final long duration;

        SetDurationCommand(long duration) {
            super("setDuration", AddToEndSingleStrategy.class);
            this.duration = duration;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.setDuration(duration);
        }
    }

    public class SetPriorityCommand extends ViewCommand<CheckoutView> {
        public final int priority;

        SetPriorityCommand(int priority) {
            super("setPriority", AddToEndSingleStrategy.class);
            this.priority = priority;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.setPriority(priority);
        }
    }

    public class CancelPendingCommand extends ViewCommand<CheckoutView> {
        CancelPendingCommand() {
            super("cancelPending", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.cancelPending();
        }
    }
}
