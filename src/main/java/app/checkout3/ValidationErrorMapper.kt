/*
 * Error step of the validation request that swaps any failure for ApiErrorMapper's mapped form
 * before it travels on.
 */
package app.checkout3

import app.network.ApiErrorMapper
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A failed validation request comes out as an ApiError, so the steps after it read the server's
 * error codes.
 */
class ValidationErrorMapper(private val validator: CartValidator) : Function<Throwable, ObservableSource<CartValidationResponse>> {

    /**
     * Always ends the stream with an error; no response is ever produced here.
     */
    override fun apply(t: Throwable): ObservableSource<CartValidationResponse> = Observable.error(ApiErrorMapper.map(t))
}
