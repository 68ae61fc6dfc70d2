/*
 * Every CheckoutView call is recorded as a Moxy view command and forwarded to each attached view,
 * and a view that attaches later receives the recorded commands again. Each method follows one
 * order: build the command, hand it to viewCommands.beforeApply so its strategy records it, return
 * if no view is attached, call the method on every view, then run afterApply. Calls with no
 * arguments or with a single error use the shared EventAction and ErrorAction, told apart by a
 * number; the rest use the inner command classes, all under AddToEndSingleStrategy.
 */
package app.checkout;

import app.cart.list.ValueNotification;
import app.cart.list.RegionNotification;
import app.dispatch.ErrorAction;
import app.bonus.BonusPointsState;
import app.cart.Cart;
import app.checkout2.CheckoutView;
import cart.PriceCalculation;
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.CertificateResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import app.dispatch.EventAction;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on CheckoutView and replays them to each view that attaches.
 */
public final class CheckoutBroadcaster extends MvpViewState<CheckoutView> implements CheckoutView {
    @Override
    public void onRegionLoaded(Region region) {
        // RegionNotification is built with the region and 1; attached views get the region now,
        // and later ones get it through the recorded command.
        RegionNotification command = new RegionNotification(region, 1);
        viewCommands.beforeApply(command);

        // With no view attached the call ends here, after recording, so nothing is lost;
        // afterApply is skipped as well.
        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.onRegionLoaded(region);
        }

        // afterApply runs only after delivery, so a strategy that drops a command once it has been
        // applied keeps it while no view was there.
        viewCommands.afterApply(command);
    }

    @Override
    public void onCertificateError(Throwable e) {
        // The four error calls share ErrorAction and differ only by the number passed: 6 here, 4
        // for returnValidationError, 3 for handleError and 5 for onError.
        ErrorAction command = new ErrorAction(6, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.onCertificateError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onCertificateApplied(CertificateResponse certResponse, boolean notificationEnabled) {
        // Both arguments go into one ValueNotification, built with 1, so a replay passes the
        // certificate and the notification flag together.
        ValueNotification command = new ValueNotification(1, certResponse, notificationEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.onCertificateApplied(certResponse, notificationEnabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // ShowLoadingCommand uses AddToEndSingleStrategy, so three showLoading calls made while
        // detached leave one entry and replay once.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToolbarTooltip() {
        // EventAction with 9; this class also uses it with 8, 10, 11 and 12 for the other calls
        // without arguments.
        EventAction command = new EventAction(9);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showToolbarTooltip();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCancelDialog(boolean enabled) {
        // Example: showCancelDialog(true) then showCancelDialog(false) while detached; the second
        // command replaces the first, so the view that attaches sees only false.
        ShowCancelDialogCommand command = new ShowCancelDialogCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showCancelDialog(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateBonusTotals(BonusPointsState calc) {
        // UpdateBonusTotalsCommand and UpdateBonusCommand are different classes, so under
        // AddToEndSingleStrategy neither replaces the other and both stay recorded.
        UpdateBonusTotalsCommand command = new UpdateBonusTotalsCommand(calc);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.updateBonusTotals(calc);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateCartItems(Cart cart) {
        // The command holds the Cart reference passed in, and a replay hands that same reference
        // to the view.
        UpdateCartItemsCommand command = new UpdateCartItemsCommand(cart);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.updateCartItems(cart);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateBonus(BonusPointsState calc) {
        // Only the latest updateBonus stays recorded; an earlier state is dropped when a new one
        // arrives.
        UpdateBonusCommand command = new UpdateBonusCommand(calc);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.updateBonus(calc);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void returnValidationError(Throwable e) {
        // Recorded as ErrorAction with 4; how long it stays recorded is decided by ErrorAction,
        // not by this class.
        ErrorAction command = new ErrorAction(4, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.returnValidationError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSuccess(Order order, long deliveryTime) {
        // deliveryTime is a primitive long, so it cannot be null; the order and the time are
        // replayed together.
        NavigateToSuccessCommand command = new NavigateToSuccessCommand(order, deliveryTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.navigateToSuccess(order, deliveryTime);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void processPayment(Order order, Long desiredAt) {
        // desiredAt is a boxed Long and may be null; it is stored and replayed as given, null
        // included.
        ProcessPaymentCommand command = new ProcessPaymentCommand(order, desiredAt);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.processPayment(order, desiredAt);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetryDialog() {
        // Recorded as EventAction with 10 before the view check, so a retry dialog requested while
        // detached is kept as far as EventAction's strategy allows.
        EventAction command = new EventAction(10);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showRetryDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handleError(Throwable e) {
        // ErrorAction with 3; the Throwable is stored as it is for replay.
        ErrorAction command = new ErrorAction(3, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.handleError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showValidationSuccess(CartValidationResponse response) {
        // The latest validation response replaces any earlier recorded one and is what an
        // attaching view receives.
        ShowValidationSuccessCommand command = new ShowValidationSuccessCommand(response);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showValidationSuccess(response);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onError(Throwable e) {
        // ErrorAction with 5, the number that sets onError apart from handleError's 3.
        ErrorAction command = new ErrorAction(5, e);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.onError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openMenu() {
        // openMenu is recorded as EventAction with 11.
        EventAction command = new EventAction(11);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.openMenu();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateTotals(PriceCalculation calc) {
        // Each new PriceCalculation supersedes the recorded one, so a view that attaches late
        // shows only the latest totals.
        UpdateTotalsCommand command = new UpdateTotalsCommand(calc);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.updateTotals(calc);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress are EventAction with 8 and 12; whether a hide removes a
        // recorded show depends on EventAction's strategy, not on this class.
        EventAction command = new EventAction(8);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        EventAction command = new EventAction(12);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CheckoutView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class keeps its arguments in final fields, and its apply repeats the original
     * call on a view; the tag string names that method.
     */
    public class ShowLoadingCommand extends ViewCommand<CheckoutView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * enabled is the only field, so a replay shows the dialog with the value of the last recorded
     * call.
     */
    public class ShowCancelDialogCommand extends ViewCommand<CheckoutView> {
        public final boolean enabled;

        ShowCancelDialogCommand(boolean enabled) {
            super("showCancelDialog", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showCancelDialog(enabled);
        }
    }

    public class UpdateBonusTotalsCommand extends ViewCommand<CheckoutView> {
        public final BonusPointsState calc;

        UpdateBonusTotalsCommand(BonusPointsState calc) {
            super("updateBonusTotals", AddToEndSingleStrategy.class);
            this.calc = calc;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.updateBonusTotals(calc);
        }
    }

    public class UpdateCartItemsCommand extends ViewCommand<CheckoutView> {
        public final Cart cart;

        UpdateCartItemsCommand(Cart cart) {
            super("updateCartItems", AddToEndSingleStrategy.class);
            this.cart = cart;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.updateCartItems(cart);
        }
    }

    public class UpdateBonusCommand extends ViewCommand<CheckoutView> {
        public final BonusPointsState calc;

        UpdateBonusCommand(BonusPointsState calc) {
            super("updateBonus", AddToEndSingleStrategy.class);
            this.calc = calc;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.updateBonus(calc);
        }
    }

    /**
     * A navigation to success is recorded like any other state: if no view is attached, it runs
     * when a view next attaches.
     */
    public class NavigateToSuccessCommand extends ViewCommand<CheckoutView> {
        public final Order order;
        public final long deliveryTime;

        NavigateToSuccessCommand(Order order, long deliveryTime) {
            super("navigateToSuccess", AddToEndSingleStrategy.class);
            this.order = order;
            this.deliveryTime = deliveryTime;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.navigateToSuccess(order, deliveryTime);
        }
    }

    /**
     * Replaying repeats processPayment on the attaching view with the recorded order and time,
     * under the same single-entry rule.
     */
    public class ProcessPaymentCommand extends ViewCommand<CheckoutView> {
        public final Order order;
        public final Long desiredAt;

        ProcessPaymentCommand(Order order, Long desiredAt) {
            super("processPayment", AddToEndSingleStrategy.class);
            this.order = order;
            this.desiredAt = desiredAt;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.processPayment(order, desiredAt);
        }
    }

    public class ShowValidationSuccessCommand extends ViewCommand<CheckoutView> {
        public final CartValidationResponse response;

        ShowValidationSuccessCommand(CartValidationResponse response) {
            super("showValidationSuccess", AddToEndSingleStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.showValidationSuccess(response);
        }
    }

    public class UpdateTotalsCommand extends ViewCommand<CheckoutView> {
        public final PriceCalculation calc;

        UpdateTotalsCommand(PriceCalculation calc) {
            super("updateTotals", AddToEndSingleStrategy.class);
            this.calc = calc;
        }

        @Override
        public void apply(CheckoutView mvpView) {
            mvpView.updateTotals(calc);
        }
    }
}
