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
    public void showTags(ArrayList<TagItem> tags) {
        ShowTagsCommand command = new ShowTagsCommand(tags);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showTags(tags);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onSelectionConfirmed(ArrayList<Long> ids) {
        OnSelectionConfirmedCommand command = new OnSelectionConfirmedCommand(ids);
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
        ShowTagCountCommand command = new ShowTagCountCommand(numTagsSelected);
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
        ClearTagSelectionCommand command = new ClearTagSelectionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.clearTagSelection();
        }

        viewCommands.afterApply(command);
    }

    public class ShowTagsCommand extends ViewCommand<CheckoutView> {
        public final ArrayList<TagItem> tags;

        ShowTagsCommand(ArrayList<TagItem> tags) {
            super("showTags", AddToEndSingleStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showTags(tags);
        }
    }

    public class OnSelectionConfirmedCommand extends ViewCommand<CheckoutView> {
        public final ArrayList<Long> ids;

        OnSelectionConfirmedCommand(ArrayList<Long> ids) {
            super("onSelectionConfirmed", AddToEndSingleStrategy.class);
            this.ids = ids;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.onSelectionConfirmed(ids);
        }
    }

    public class SelectTagCommand extends ViewCommand<CheckoutView> {
        public final long tagId;

        SelectTagCommand(long tagId) {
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
            super("disableTag", AddToEndSingleStrategy.class);
            this.tagId = tagId;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.disableTag(tagId);
        }
    }

    public class ShowTagCountCommand extends ViewCommand<CheckoutView> {
        public final int numTagsSelected;

        ShowTagCountCommand(int numTagsSelected) {
            super("showTagCount", AddToEndSingleStrategy.class);
            this.numTagsSelected = numTagsSelected;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showTagCount(numTagsSelected);
        }
    }

    public class ClearTagSelectionCommand extends ViewCommand<CheckoutView> {
        ClearTagSelectionCommand() {
            super("clearTagSelection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.clearTagSelection();
        }
    }
}
