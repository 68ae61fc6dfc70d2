/*
 * Moxy view state for the online payment screen. Each of the five CartViewListener calls is
 * wrapped in a recorded command, either a PayloadAction or an ErrorAction built with its own
 * number and argument. The command is offered to the queue, forwarded to the attached views, and
 * then marked as applied. Commands are recorded even when no view is attached, so a view that
 * attaches later receives whatever the queue keeps.
 */
package onlinepayment;

import app.dispatch.PayloadAction;
import app.dispatch.ErrorAction;
import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse;
import state.CartViewListener;

import moxy.viewstate.MvpViewState;

/**
 * Keeps the calls made on CartViewListener and replays them to each view that attaches.
 */
public final class OnlinePaymentBroadcaster extends MvpViewState<CartViewListener> implements CartViewListener {
    @Override
    public void onPaymentInfoReceived(CardPaymentInfoResponse response) {
        PayloadAction command = new PayloadAction(5, response);
        // beforeApply runs before the view check, so the command joins the queue whether or not a
        // view is attached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // With no view attached, both the view calls and afterApply are skipped.
            return;
        }

        for (CartViewListener view : views) {
            view.onPaymentInfoReceived(response);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        // The two error calls both use ErrorAction but with different numbers, 10 here and 11 for
        // payment status errors, so they are recorded as separate commands.
        ErrorAction command = new ErrorAction(10, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onPaymentStatusError(Throwable e) {
        ErrorAction command = new ErrorAction(11, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onPaymentStatusError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onPaymentStatusReceived(PaymentStatusResponse response) {
        // The three PayloadAction calls differ only by number and payload: 5 for payment info, 7
        // for payment status, 6 for the order.
        PayloadAction command = new PayloadAction(7, response);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onPaymentStatusReceived(response);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onOrderReceived(Order order) {
        PayloadAction command = new PayloadAction(6, order);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onOrderReceived(order);
        }

        viewCommands.afterApply(command);
    }
}
