/*
 * Moxy view state that records each refresh as EventAction(7) and forwards it to the attached
 * views.
 */
package notice;

import app.dispatch.EventAction;
import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on NoticeView and replays them to each view that attaches.
 */
public final class NoticeBroadcaster extends MvpViewState<NoticeView> implements NoticeView {
    @Override
    public void refresh() {
        EventAction command = new EventAction(7);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // With no view attached, the command stays recorded for the next view and afterApply
            // is skipped.
            return;
        }

        for (NoticeView view : views) {
            view.refresh();
        }

        viewCommands.afterApply(command);
    }
}
