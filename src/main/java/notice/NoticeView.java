/*
 * View contract with a single refresh call that takes no arguments.
 */
package notice;

import moxy.MvpView;

/**
 * NoticeBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface NoticeView extends MvpView {
    void refresh();
}
