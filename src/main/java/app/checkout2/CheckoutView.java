/*
 * Declares what the checkout presenter can tell its screen: region and certificate results, bonus
 * and price totals, cart updates, validation outcomes, payment and success navigation, dialogs,
 * errors and loading. Extending MvpView lets Moxy queue these calls in a view state while the
 * screen is detached.
 */
package app.checkout2;

import app.bonus.BonusPointsState;
import app.cart.Cart;
import cart.PriceCalculation;
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.CertificateResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;
import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * CheckoutBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface CheckoutView extends MvpView, EventSource {
    void onRegionLoaded(Region region);

    void onCertificateError(Throwable e);

    void onCertificateApplied(CertificateResponse certResponse, boolean notificationEnabled);

    void showToolbarTooltip();

    void showCancelDialog(boolean enabled);

    void updateBonusTotals(BonusPointsState calc);

    void updateCartItems(Cart cart);

    void updateBonus(BonusPointsState calc);

    void returnValidationError(Throwable e);

    void navigateToSuccess(Order order, long deliveryTime);

    /**
     * desiredAt is a boxed Long, so it may be null, unlike the primitive deliveryTime of
     * navigateToSuccess.
     */
    void processPayment(Order order, Long desiredAt);

    void showRetryDialog();

    void handleError(Throwable e);

    void showValidationSuccess(CartValidationResponse response);

    void onError(Throwable e);

    void openMenu();

    void updateTotals(PriceCalculation calc);

    void showLoading();
}
