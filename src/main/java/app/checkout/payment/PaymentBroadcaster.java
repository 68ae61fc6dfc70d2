/*
 * Moxy view state for the payment screen: each call becomes a command that is queued before the
 * attached views receive it, so the queue can replay it to views that attach later. With no views
 * attached a call stops after queueing, and afterApply is reached only once every view got the
 * call. Two calls use commands built elsewhere, with a string and a kind or with only a kind; the
 * region and profile call uses the nested command.
 */
package app.checkout.payment;

import app.dispatch.StringAction;
import app.dispatch.EventAction;
import checkout.PaymentView;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on PaymentView and replays them to each view that attaches.
 */
public final class PaymentBroadcaster extends MvpViewState<PaymentView> implements PaymentView {
    @Override
    public void removeBindingView(String bindingId) {
        // The binding id travels inside the command, so a later replay removes the same binding.
        StringAction command = new StringAction(bindingId, 2);
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued for replay and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.removeBindingView(bindingId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onRegionAndProfileLoaded(Profile profile, Region region) {
        OnRegionAndProfileLoadedCommand command = new OnRegionAndProfileLoadedCommand(profile, region);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.onRegionAndProfileLoaded(profile, region);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        EventAction command = new EventAction(13);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Under the single strategy with this fixed tag, a newer region and profile pair replaces the
     * queued one, so a view attaching later receives only the latest.
     */
    public class OnRegionAndProfileLoadedCommand extends ViewCommand<PaymentView> {
        public final Profile profile;
        public final Region region;

        OnRegionAndProfileLoadedCommand(Profile profile, Region region) {
            super("onRegionAndProfileLoaded", AddToEndSingleStrategy.class);
            this.profile = profile;
            this.region = region;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.onRegionAndProfileLoaded(profile, region);
        }
    }
}
