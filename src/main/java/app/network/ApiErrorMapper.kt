/*
 * map sorts a failure by its type. For an HTTP failure, it reads the error body once and parses it
 * as a response with an errors list. If that list is empty, it parses the body as a single error
 * entry instead, then takes the code from the first entry. Connection failures and all other
 * throwables keep the original throwable as the cause.
 */
package app.network

import app.di.AppComponent
import app.json.PaymentRequestSerializer
import app.logging.LogUtils
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.ErrorResponse
import dynamite.AppContainer
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Turns a failed API call into an ApiError: an HTTP failure gets the code of the first entry of its
 * error body, a missing connection NO_INTERNET_CONNECTION, anything else UNKNOWN_ERROR.
 */
object ApiErrorMapper {

    /**
     * For example, a 400 response whose first error entry has code "closed" gives CLOSED with
     * httpStatus 400. A timeout, which is neither UnknownHostException nor ConnectException,
     * becomes UNKNOWN_ERROR.
     */
    fun map(throwable: Throwable): ApiError = when (throwable) {
        is HttpException -> {
            // Reading the error body can throw IOException; the failure is logged and the body is
            // treated as absent.
            val body = try {
                // A response body can be read only once, so this string is kept and reused for
                // both parses and for the ApiError.
                throwable.response()?.errorBody()?.string()
            } catch (e: IOException) {
                LogUtils.logError(e)
                null
            }
            var errors: List<ErrorJson> = emptyList()

            // Without a body, errors stays empty and the code becomes UNKNOWN_ERROR, while the
            // HTTP status is still kept.
            if (body != null) {
                // When the parsed response has no errors, the raw body is read as one error entry.
                // Any parse failure leaves the error list empty rather than failing.
                errors = try {
                    // Moshi comes from the app's component, so parsing uses the adapters
                    // configured there.
                    val moshi = (AppContainer.get().component() as AppComponent).moshi()
                    // A null parse result, as for a JSON null body, becomes an empty
                    // ErrorResponse, which then goes to the single-entry parse.
                    val errorResponse =
                        PaymentRequestSerializer.fromJson(moshi, body, ErrorResponse::class.java) as ErrorResponse?
                            ?: ErrorResponse()
                    (if (errorResponse.errors.isEmpty()) parseErrors(moshi, body) else errorResponse).errors
                } catch (e: Exception) {
                    // A body that is not JSON ends up here and leaves errors empty, though the
                    // status and body are still kept.
                    emptyList()
                }
            }

            // The raw response and body travel with the mapped code, so callers can still read
            // fields the mapping ignores.
            ApiError(errorCode(errors.firstOrNull()?.code), errors, throwable.code(), body)
        }
        is UnknownHostException, is ConnectException -> ApiError(ApiErrorCode.NO_INTERNET_CONNECTION, throwable)
        else -> ApiError(ApiErrorCode.UNKNOWN_ERROR, throwable)
    }

    // A body that is a single error entry instead of an "errors" list; one without a code gives none
    private fun parseErrors(moshi: Moshi, body: String): ErrorResponse {
        // For example, a body that is a single entry with code "expired_code" gives one entry and
        // EXPIRED_CODE_FOR_PHONE.
        val error = PaymentRequestSerializer.fromJson(moshi, body, ErrorJson::class.java) as ErrorJson?
        return ErrorResponse(if (error?.code != null) listOf(error) else emptyList())
    }

    /**
     * Only the first error's code decides the ApiErrorCode. No code or an unlisted one gives
     * UNKNOWN_ERROR.
     */
    private fun errorCode(code: String?): ApiErrorCode = when (code) {
        "invalid_phone" -> ApiErrorCode.INVALID_PHONE
        "invalid_client" -> ApiErrorCode.INVALID_CLIENT
        "missing_uuid" -> ApiErrorCode.MISSING_UUID
        "client_email_required" -> ApiErrorCode.CLIENT_EMAIL_REQUIRED
        "customer_not_found" -> ApiErrorCode.CUSTOMER_NOT_FOUND
        "region_not_found" -> ApiErrorCode.REGION_NOT_FOUND
        "geo_zone_not_found" -> ApiErrorCode.GEO_ZONE_NOT_FOUND
        "region_blocked" -> ApiErrorCode.REGION_BLOCKED
        "customer_blocked" -> ApiErrorCode.CUSTOMER_BLOCKED
        "already_sent" -> ApiErrorCode.ALREADY_SENT
        "incorrect_code" -> ApiErrorCode.INCORRECT_CODE_FOR_PHONE
        "invalid_refresh_token" -> ApiErrorCode.INVALID_REFRESH_TOKEN
        "certificate_not_found" -> ApiErrorCode.CERTIFICATE_NOT_FOUND
        "expired_code" -> ApiErrorCode.EXPIRED_CODE_FOR_PHONE
        "exceeded_attempts" -> ApiErrorCode.EXCEEDED_ATTEMPTS
        "no_shipping_methods" -> ApiErrorCode.NO_SHIPPING_METHODS
        "invalid_auth_token" -> ApiErrorCode.INVALID_AUTH_TOKEN
        "exists_processing_orders" -> ApiErrorCode.EXISTS_PROCESSING_ORDERS
        "incorrect_restaurant" -> ApiErrorCode.INCORRECT_RESTAURANT
        "insufficient_total_price" -> ApiErrorCode.INSUFFICIENT_TOTAL_PRICE
        "insufficient_total_sum" -> ApiErrorCode.INSUFFICIENT_TOTAL_SUM
        "incorrect_desired_at" -> ApiErrorCode.INCORRECT_DESIRED_AT
        "closed" -> ApiErrorCode.CLOSED
        "total_sum_changed" -> ApiErrorCode.TOTAL_SUM_CHANGED
        "unavailable_menu_items" -> ApiErrorCode.UNAVAILABLE_MENU_ITEMS
        "promocode_error" -> ApiErrorCode.PROMOCODE_NOT_VALID
        "certificate_discount_changed" -> ApiErrorCode.CERTIFICATE_DISCOUNT_CHANGED
        "bonus_points_changed_externally" -> ApiErrorCode.BONUS_POINTS_CHANGED_EXTERNALLY
        "change_geo_zone" -> ApiErrorCode.CHANGE_GEO_ZONE
        "email" -> ApiErrorCode.EMAIL
        "cart_expired" -> ApiErrorCode.CART_EXPIRED
        else -> ApiErrorCode.UNKNOWN_ERROR
    }
}
