package notice;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on NoticeView and replays them to each view that attaches.
 */
public final class NoticeBroadcaster extends MvpViewState<NoticeView> implements NoticeView {
    @Override
    public void refresh() {
        RefreshCommand command = new RefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NoticeView view : views) {
            view.refresh();
        }

        viewCommands.afterApply(command);
    }

    public class RefreshCommand extends ViewCommand<NoticeView> {
        RefreshCommand() {
            super("refresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NoticeView mvpView) {
            mvpView.refresh();
        }
    }
}
