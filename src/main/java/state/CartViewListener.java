/*
 * Callbacks of the online payment flow. Payment info, the order and the payment status each have
 * their own callback, and failures are split between onError and onPaymentStatusError.
 */
package state;

import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse;
import moxy.MvpView;

/**
 * OnlinePaymentBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface CartViewListener extends MvpView {
    void onPaymentInfoReceived(CardPaymentInfoResponse response);

    void onError(Throwable e);

    void onPaymentStatusError(Throwable e);

    void onPaymentStatusReceived(PaymentStatusResponse response);

    void onOrderReceived(Order order);
}
