package onlinepayment;

import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse;
import state.CartViewListener;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CartViewListener and replays them to each view that attaches.
 */
public final class OnlinePaymentBroadcaster extends MvpViewState<CartViewListener> implements CartViewListener {
    @Override
    public void onPaymentInfoReceived(CardPaymentInfoResponse response) {
        OnPaymentInfoReceivedCommand command = new OnPaymentInfoReceivedCommand(response);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onPaymentInfoReceived(response);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        OnErrorCommand command = new OnErrorCommand(e);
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
        OnPaymentStatusErrorCommand command = new OnPaymentStatusErrorCommand(e);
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
        OnPaymentStatusReceivedCommand command = new OnPaymentStatusReceivedCommand(response);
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
        OnOrderReceivedCommand command = new OnOrderReceivedCommand(order);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CartViewListener view : views) {
            view.onOrderReceived(order);
        }

        viewCommands.afterApply(command);
    }

    public class OnPaymentInfoReceivedCommand extends ViewCommand<CartViewListener> {
        public final CardPaymentInfoResponse response;

        OnPaymentInfoReceivedCommand(CardPaymentInfoResponse response) {
            super("onPaymentInfoReceived", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(CartViewListener mvpView) {
            mvpView.onPaymentInfoReceived(response);
        }
    }

    public class OnErrorCommand extends ViewCommand<CartViewListener> {
        public final Throwable e;

        OnErrorCommand(Throwable e) {
            super("onError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(CartViewListener mvpView) {
            mvpView.onError(e);
        }
    }

    public class OnPaymentStatusErrorCommand extends ViewCommand<CartViewListener> {
        public final Throwable e;

        OnPaymentStatusErrorCommand(Throwable e) {
            super("onPaymentStatusError", AddToEndSingleStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(CartViewListener mvpView) {
            mvpView.onPaymentStatusError(e);
        }
    }

    public class OnPaymentStatusReceivedCommand extends ViewCommand<CartViewListener> {
        public final PaymentStatusResponse response;

        OnPaymentStatusReceivedCommand(PaymentStatusResponse response) {
            super("onPaymentStatusReceived", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(CartViewListener mvpView) {
            mvpView.onPaymentStatusReceived(response);
        }
    }

    public class OnOrderReceivedCommand extends ViewCommand<CartViewListener> {
        public final Order order;

        OnOrderReceivedCommand(Order order) {
            super("onOrderReceived", AddToEndSingleStrategy.class);
            this.order = order;
        }

        @Override
        public void apply(CartViewListener mvpView) {
            mvpView.onOrderReceived(order);
        }
    }
}
