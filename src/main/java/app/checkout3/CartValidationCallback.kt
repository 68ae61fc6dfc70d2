/*
 * Three steps around cart validation: kinds 0 and 1 receive a failure, any other kind receives a
 * response, and only kind 0 returns Unit rather than an Observable.
 */
package app.checkout3

import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import io.reactivex.rxjava3.core.Observable

/**
 * The validation's error and response steps, by kind: 0 reports a server error, 1 turns a server
 * verdict into a response carrying it, 2 reloads the menu when the server named unavailable items.
 */
class CartValidationCallback(
    private val validator: CartValidator,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val error = p1 as Throwable
            // Errors other than ApiError are not shown, but kind 0 still returns Unit for them.
            if (error is ApiError) {
                validator.showError(error)
            }
            Unit
        }
        1 -> {
            val error = p1 as Throwable
            // Only an error the server explained is shown with the cart; a failed request stays
            // an error.
            if (error is ApiError && error.errors.isNotEmpty()) {
                // Example: an ApiError with two errors becomes a response holding it; one with an
                // empty error list stays a failure.
                Observable.just(CartValidationResponse(apiException = error))
            } else {
                Observable.error<Any>(error)
            }
        }
        else -> {
            val response = p1 as CartValidationResponse
            // With items named, the menu is reloaded first and the same response is emitted after
            // it; a failed reload fails the stream instead.
            if (response.errorMenuItems.isEmpty()) {
                Observable.just(response)
            } else {
                // The response follows the reloaded menu, so the view sees the items' new state.
                validator.menuRepository.loadMenu(true).toObservable().map { response }
            }
        }
    }
}
