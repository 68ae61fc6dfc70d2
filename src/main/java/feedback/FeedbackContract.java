/*
 * Groups the feedback screen's view interface. The view shows the reasons to choose from and the
 * result of a send. Its default send methods only show and hide the shared progress, so an
 * implementation may override them.
 */
package feedback;

import com.telvavik.deliveryguru.entity.FeedbackReason;
import app.ui.base.EventSource;
import moxy.MvpView;

import java.util.List;

public interface FeedbackContract {

    /**
     * FeedbackBroadcaster keeps these calls and replays them to each view that attaches.
     */
    interface View extends MvpView, EventSource {
        void displayReasons(List<FeedbackReason> reasons);

        void onFeedbackResult();

        /**
         * The send shows only the shared progress until its result arrives.
         */
        default void showSending() {
            showProgress();
        }

        default void showSendError() {
            hideProgress();
        }
    }
}
