/*
 * Bundles many small callbacks into one class. It implements several RxJava functional interfaces
 * plus listener and task-completion interfaces, and several of its methods switch on the immutable
 * kind given to the constructor (default 1) to choose their behaviour. A kind therefore only has
 * meaning together with the interface the instance is handed as, and the same kind can reach a
 * different branch in each method. The largest branches turn a failed network call into an
 * Observable that emits an ApiError, pick the only saved card for an online-card order, and
 * register a fetched push token. No state is kept besides kind.
 */
package order

import okhttp3.ResponseBody as O_2
import android.app.Activity
import android.app.ActivityManager
import android.telephony.SubscriptionManager
import android.util.Log
import app.network.ApiError
import app.network.ApiErrorCode
import auth.AuthResult
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.ErrorResponse
import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.auth.AuthTokenResponse
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.BannerOverlay
import kotlin.Unit as NoData
import com.telvavik.deliveryguru.utils.ResultListener
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.F2 as F2_2
import io.appmetrica.analytics.impl.Ve
import io.appmetrica.analytics.impl.Xl
import io.appmetrica.analytics.impl.g6 as g6_2
import io.appmetrica.analytics.impl.hk
import io.appmetrica.analytics.impl.i2 as i2_2
import io.appmetrica.analytics.impl.ii
import io.appmetrica.analytics.impl.`in`
import io.appmetrica.analytics.impl.jn
import io.appmetrica.analytics.impl.ln
import org.json.JSONObject
import pairing.PairCombiner
import parsing.ErrorParser
import retrofit2.HttpException as p_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * The default kind 1 reaches the else branch of the one-argument apply, accept and a(throwable),
 * and the PairCombiner branch of the two-argument apply.
 */
class ResultHandler(val kind: Int = 1) : io.reactivex.rxjava3.functions.Action, io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any>, G3.e_2<Any>, io.reactivex.rxjava3.functions.Consumer<Any>, P2.d_2<String>,
    io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Function4<Any, Any, Any, Any, Any>, FunctionWithThrowable<Any, Any>, g6_2, ln, ResultListener,
    P2.b_2<Any>, c4.a_2, S1.e_2 {

    /**
     * Kind 17 is the only value routed to `in`.a; every other kind, the default 1 included, passes
     * the same two objects to jn.a.
     */
    override fun a(first: JSONObject, second: JSONObject): JSONObject = when (kind) {
        17 -> `in`.a(first, second)
        else -> jn.a(first, second)
    }

    override fun apply(first: Any, second: Any): Any = when (kind) {
        // The combiner's result is cast to Pair, so any other result fails here with
        // ClassCastException.
        1 -> PairCombiner.invoke(first, second) as Pair<*, *>

        else -> {
            // Every kind other than 1 returns the validation response unchanged. The second
            // argument is only cast to Unit, and that cast throws if a different value arrives.
            val validationResponse = first as CartValidationResponse
            val r = second as NoData
            validationResponse
        }
    }

    override fun apply(t: Any): Any = when (kind) {
        // The body is dropped and Unit is returned, so only the fact that a value arrived passes
        // on.
        7 -> {
            val body = t as O_2
            NoData
        }
        // Kinds 9 and 10 both return false whatever geozone arrives; no response field is read.
        9 -> {
            val geozone = t as GeozoneResponse
            false
        }
        10 -> {
            val response = t as GeozoneResponse
            false
        }
        11 -> F2_2.c(t as ActivityManager)
        13 -> Xl.b(t as Activity)
        14 -> hk.b(t as SubscriptionManager)
        19 -> {
            // Kind 19 does not throw its input. It wraps the input in an ApiError and returns an
            // Observable that emits that error, so a subscriber sees an ApiError rather than the
            // raw exception.
            val throwable = t as Throwable
            when (throwable) {
                is p_2 -> {
                    // string() consumes the error body, so it is read once here. The same text
                    // then feeds both parse attempts and the final ApiError. A read failure is
                    // logged and treated as no body.
                    val body = try {
                        throwable.response()?.errorBody()?.string()
                    } catch (e: IOException) {
                        app.logging.LogUtils.logError(e)
                        null
                    }
                    var errors: List<ErrorJson> = emptyList()

                    // Parsing first tries the ErrorResponse shape. A null result becomes an empty
                    // ErrorResponse, and if that has no errors, parseErrors handles the raw text
                    // instead. Any exception in this block, including while getting the parser,
                    // leaves the list empty.
                    if (body != null) {
                        errors = try {
                            val jsonParser = (w2.e_2.x().a() as g5.i).d()
                            val errorResponse =
                                ErrorParser.fromJson(jsonParser, body, ErrorResponse::class.java)
                                    ?: ErrorResponse()
                            (if (errorResponse.errors.isEmpty())
                                ErrorParser.parseErrors(body) else errorResponse).errors
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }

                    // Only the first error's code selects the ApiErrorCode, while every parsed
                    // error is kept in the ApiError. For example, a first code of "cart_expired"
                    // gives CART_EXPIRED, and an empty list or an unlisted string gives
                    // UNKNOWN_ERROR.
                    val errorCode = errors.firstOrNull()?.code
                    val code = when (errorCode) {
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

                    // The HTTP status and the raw body are stored with the mapped code, even when
                    // that code is UNKNOWN_ERROR.
                    val response1 = throwable.code()
                    io.reactivex.rxjava3.core.Observable.error<Any>(ApiError(code, errors, response1, body))

                }
                is UnknownHostException, is ConnectException -> io.reactivex.rxjava3.core.Observable.error<Any>(
                    ApiError(
                        ApiErrorCode.NO_INTERNET_CONNECTION,
                        throwable
                    )
                )
                else -> io.reactivex.rxjava3.core.Observable.error<Any>(
                    ApiError(
                        ApiErrorCode.UNKNOWN_ERROR,
                        throwable
                    )
                )
            }
        }
        // Kinds 20 and 22 yield AuthResult(true, null) and kind 21 yields AuthResult(false, null).
        // Each incoming value is only cast and never read.
        20-> {
            val response = t as AuthTokenResponse
            AuthResult(true, null)
        }
        21-> {
            val n = t as NoData
            AuthResult(false, null)
        }
        22-> {
            val phoneNumberSent = t as Int
            AuthResult(true, null)
        }
        else -> {
            // All remaining kinds, the default 1 included, write the cast value through m4.n_2.a.r
            // into an in-memory stream and return its bytes. An IOException is swallowed, so the
            // array may hold only what was written before the failure.
            val event = t as n4.e_2

            ByteArrayOutputStream().apply {
                try {
                    m4.n_2.a.r(event, this)
                } catch (e: IOException) {
                }
            }.toByteArray()
        }
    }

    override fun accept(t: Any) {
        when (kind) {
            3 -> {
                val throwable = t as Throwable
                // Only UndeliverableException errors are logged and absorbed; every other throwable is rethrown to
                // the caller.
                if (throwable !is io.reactivex.rxjava3.exceptions.UndeliverableException) {
                    throw throwable
                }
                app.logging.LogUtils.logger.e(throwable)
            }
            // Kind 5 only checks that the value is Unit and does nothing else.
            5 -> {
                val n = t as NoData
            }
            6 -> {
                // Kind 6 logs the failure with a fixed message and swallows it; unlike kind 3, it
                // never rethrows.
                val throwable = t as Throwable
                app.logging.LogUtils.logErrorWithMessage(throwable, "Error loading calculator")
            }

            else -> {
                // Every other kind casts the value to a cart validation response but reads only
                // the saved order details and the bound cards.
                val response = t as CartValidationResponse
                val details: OrderDetails = AppPreferences.orderDetails
                val list = AppPreferences.getUserPaymentBindings2().cards
                val paymentMethod: PaymentMethod? = details.paymentMethod
                val card: PaymentBindingJson?
                if (paymentMethod != null && paymentMethod.type == "online_card") {
                    if (list.size == 1) {
                        card = list.first()
                        details.card = card
                        AppPreferences.setOrderDetails(details)
                    }
                }
            }
        }
    }

    /**
     * Casts each argument and returns Unit whatever kind is. The call throws ClassCastException if
     * the first argument is not a Long or any other argument is not Unit.
     */
    override fun apply(number: Any, first: Any, second: Any, unit: Any): Any {
        val id = number as Long
        val firstValue = first as NoData
        val secondValue = second as NoData
        val unitValue = unit as Unit
        return NoData
    }

    /**
     * Hides the overlay it receives; kind plays no part here.
     */
    override fun onResult(snackbar: BannerOverlay) {
        snackbar.hide()
    }

    override fun e(container: G3.t_2): Any = FirebaseInstallationsRegistrar.a(container)

    /**
     * Does nothing, so when the instance is used as an Action, completion is simply ignored.
     */
    override fun run() {

    }

    /**
     * Only kinds 12 and 15 have their own predicate; every other kind, the default 1 included,
     * falls through to ii.a.
     */
    override fun a(throwable: Throwable): Boolean {
        return when (kind) {

            12 -> Ve.a(throwable)
            15 -> i2_2.a(throwable)
            else -> ii.a(throwable)
        }
    }

    /**
     * The task is never read: kind 24 returns the constant 403 and every other kind returns -1.
     */
    override fun l(task: Task<Any>): Any = when (kind) {
        24 -> 403
        else -> -1
    }

    override fun onComplete(task: Task<String>) {
        // The exception is checked first because reading the result of a failed Task throws. On
        // failure the error is logged and nothing is registered.
        if (task.exception != null) {
            app.logging.LogUtils.logErrorWithMessage(task.exception!!, "firebase push token retrieval error")
            return
        }

        val token = task.result

        // A null or empty token is logged at info level and skipped, so only a non-empty token
        // reaches registerPushToken.
        if (token.isNullOrEmpty()) {
            Log.i("firebase", "Couldn't retrieve push token")
            return
        }

        AppUtils.registerPushToken(token)
    }
}
