package checkout;

/**
 * Marks the fragment component as the injector of the checkout screen, which carries it too. The
 * screens' bases inject their members themselves, so it declares nothing.
 */
public interface CheckoutNavigation {
}
