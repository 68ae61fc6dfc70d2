/*
 * Routes one asynchronous result or error for CheckoutPresenter to state changes and view calls,
 * with the branch fixed by the caseIndex given at construction. Each branch casts the single
 * argument to the one type it expects, so a handler must only receive that type or a
 * ClassCastException follows. Error branches log, report to the view and may hide progress.
 * Success branches store results on the presenter, update the view, and may start further work
 * through refreshCheckout or loadCartItems. removeCallback(0) and removeCallback(1) each run on
 * both a success branch and an error branch.
 */
package app.checkout

import app.cart.CalculatorResult
import app.cart.Cart
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import dynamite.AppContainer
import app.logging.LogUtils
import app.checkout2.CheckoutView as CartView2
import cart.PriceCalculation

// Result and error callbacks of the checkout presenter, chosen by caseIndex.
@Suppress("UNCHECKED_CAST")
class CartResultHandler constructor(
    val presenter: CheckoutPresenter,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Every branch returns Unit, so callers get nothing beyond the side effects.
     */
    override fun invoke(p1: Any?): Any? {
        val data = p1 as Any?
        when (caseIndex) {
            // This branch sends the error to the certificate-specific view callback, not to the
            // generic onError used by cases 5, 7, 8, 12 and 14, and it hides progress after
            // reporting.
            0 -> {
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        onCertificateError(throwable)
                    }
                }
                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }
                return Unit
            }

            1 -> {
                val order = data as Order
                with(presenter) {
                    // The order is kept on the presenter before it is shown; the server took the
                    // cart, so it is emptied afterwards, and the points recount ends with its order.
                    selectedOrder = order
                    with(owner as CartView2) {
                        // desiredAt is read from preferences when this callback runs, not when the
                        // order was requested.
                        processPayment(order, AppPreferences.orderDetails.desiredAt)
                    }
                }

                with(presenter) {
                    cartManager.clear()
                    // The stored external bonus points are cleared together with the cart.
                    AppPreferences.externalBonusPoints = null
                }
                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }
                return Unit
            }

            2 -> {
                // This error is not logged, and progress is hidden before the view handles the
                // error, the reverse of case 0.
                val throwable = data as Throwable
                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }

                with(presenter) {
                    with(owner as CartView2) {
                        handleError(throwable)
                    }
                }
                return Unit
            }

            3 -> {
                // removeCallback(1) runs before the view gets the new cart. Case 4 makes the same
                // call on its error path, so it runs on either outcome.
                val cart = data as Cart
                with(presenter) {
                    removeCallback(1)
                }

                with(presenter) {
                    with(owner as CartView2) {
                        updateCartItems(cart)
                    }
                }
                return Unit
            }

            4 -> {
                // This branch only logs and calls removeCallback(1), with no view update or
                // progress change.
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    removeCallback(1)
                }
                return Unit
            }

            5 -> {
                // This branch reports to the view without logging. Cases 7, 12 and 14 do the same
                // but log first.
                val throwable = data as Throwable
                with(presenter) {
                    with(owner as CartView2) {
                        onError(throwable)
                    }
                }
                return Unit
            }

            6 -> {
                // The nullable cast accepts null. Whatever arrives, the branch ends in
                // refreshCheckout.
                val empty = data as EmptyInstance?
                with(presenter) {
                    refreshCheckout()
                }
                return Unit
            }

            7 -> {
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        onError(throwable)
                    }
                }
                return Unit
            }

            8 -> {
                // This branch does the same as case 7 and then also hides progress.
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        onError(throwable)
                    }
                }

                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }
                return Unit
            }

            9 -> {
                // The order is fixed: removeCallback(0) runs first, then the region is stored on
                // the presenter before the view is told. Only after that does refreshCheckout run.
                val region = data as Region

                with(presenter) {
                    removeCallback(0)
                    selectedRegion = region
                    with(owner as CartView2) {
                        onRegionLoaded(region)
                    }
                }

                with(presenter) {
                    refreshCheckout()
                }
                return Unit
            }

            10 -> {
                // This is the error path paired with case 9. It logs and calls removeCallback(0)
                // but leaves selectedRegion unchanged and does not refresh.
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    removeCallback(0)
                }
                return Unit
            }

            11 -> {
                // The list may be null and its contents are not read. Any value ends in
                // refreshCheckout.
                val list = data as List<*>?
                with(presenter) {
                    refreshCheckout()
                }
                return Unit
            }

            12 -> {
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        onError(throwable)
                    }
                }
                return Unit
            }

            13 -> {
                // For example, a totalPrice of 1000 and a certificateDiscount of 150 for which
                // isPositive holds give a displayed total of 850. When isPositive is false, the
                // result is used unchanged.
                val result = data as CalculatorResult
                with(presenter) {
                    with(owner as CartView2) {
                        var discount = result.certificateDiscount
                        var _result = result
                        // The certificate discount is taken off the total price
                        if (AppContainer.isPositive(discount)) {
                            _result = CalculatorResult(result.itemsPrice, result.discount, result.totalPrice.subtract(discount), result.deliveryPrice, discount, result.discountsList, result.pointsExpected, result.pointsUsed, result.gifts)
                        }

                        // PriceCalculation takes its arguments in a different order from
                        // CalculatorResult, with totalPrice second and discount third. pointsUsed
                        // and gifts are not passed on.
                        updateTotals(PriceCalculation(_result.itemsPrice, _result.totalPrice, _result.discount, _result.certificateDiscount, _result.deliveryPrice, _result.discountsList, _result.pointsExpected))
                    }
                }
                return Unit
            }

            14 -> {
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        onError(throwable)
                    }
                }
                return Unit
            }

            15 -> {
                // On a validation result, progress is hidden, the success is shown, and then
                // loadCartItems reloads the cart.
                val validationResponse = data as CartValidationResponse
                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }

                with(presenter) {
                    with(owner as CartView2) {
                        showValidationSuccess(validationResponse)
                    }
                }

                with(presenter) {
                    loadCartItems()
                }
                return Unit
            }

            else -> {
                // Every index not matched above, including any outside 0 to 15, takes this
                // validation-error path: log, hide progress, and hand the error to
                // returnValidationError.
                val throwable = data as Throwable
                LogUtils.logError(throwable)
                with(presenter) {
                    with(owner as CartView2) {
                        hideProgress()
                    }
                }

                with(presenter) {
                    with(owner as CartView2) {
                        returnValidationError(throwable)
                    }
                }
                return Unit
            }
        }
    }
}
