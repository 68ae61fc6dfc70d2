/*
 * Handles the outcome of a startup request. Kind 0 copies a startup response into AppPreferences
 * and the coordinator's repositories, and every other kind decides whether a startup failure can
 * be ignored. Both branches return a Single, so a caller that flattens it either continues with
 * EmptyInstance or fails with an ApiError or the original throwable.
 */
package app.checkout3

import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.entity.ClientStatus
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.network.ApiError
import app.network.ApiErrorCode
import app.messaging.CheckoutCoordinator
import app.logging.LogUtils
import java.util.Locale

// kind 0 stores a startup response, any other kind handles a startup failure
class StartupResponseHandler(
    val coordinator: CheckoutCoordinator,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The value must be a StartupResponse. Every field is saved before the
                // blocked-status check, so a blocked customer's settings are still stored.
                val response = value as StartupResponse
                AppPreferences.startup = response
                AppPreferences.navigationItems = response.navigationMenu
                AppPreferences.isSingleRestaurant = response.isSingleRestaurant
                AppPreferences.vatMessage = response.vatMessage

                coordinator.regionRepository.refresh(response.regions)
                coordinator.feedbackRepository.storeList(response.feedbackReasons)

                // The default region is applied only when the preferences hold no "REGION_ID" yet;
                // otherwise the current region and its confirmation flag stay as they are.
                if (!AppPreferences.SHARED_PREFS.contains("REGION_ID")) {
                    coordinator.regionRepository.setRegionId(
                        response.defaultRegionId
                    )
                    AppPreferences.isRegionConfirmed = false
                }
                AppPreferences.authMethodType = response.authMethodType

                // A language outside SUPPORTED_LANGUAGES falls back to "en". The language is set
                // before both locale calls because they read it through getLocale.
                AppPreferences.language =
                    if (AppPreferences.SUPPORTED_LANGUAGES.contains(response.language)) {
                        response.language
                    } else {
                        "en"
                    }
                Locale.setDefault(AppPreferences.getLocale())
                coordinator.appUtils.applyLocale(AppPreferences.getLocale())
                // The person count stays enabled unless hiddenFields lists "number_of_persons".
                AppPreferences.isPersonCountEnabled =
                    !response.hiddenFields.contains("number_of_persons")
                AppPreferences.onlinePaymentMaxTime = response.onlinePaymentMaxTime

                return if (response.status == ClientStatus.BLOCKED) {
                    io.reactivex.rxjava3.core.Single.error<Any>(
                        ApiError(
                            ApiErrorCode.CUSTOMER_BLOCKED,
                            emptyList(),
                            0,
                            null
                        )
                    )
                } else {
                    io.reactivex.rxjava3.core.Single.just(EmptyInstance.INSTANCE)
                }
            }
            else -> {
                val throwable = value as Throwable
                LogUtils.error(throwable)
                // A blocked customer is rejected even when a cached navigation menu exists.
                if (throwable is ApiError && throwable.code == ApiErrorCode.CUSTOMER_BLOCKED) {
                    return io.reactivex.rxjava3.core.Single.error<Any>(throwable)
                }
                // a cached navigation menu lets the app start offline
                return if (AppPreferences.navigationItems != null) {
                    io.reactivex.rxjava3.core.Single.just(EmptyInstance.INSTANCE)
                } else {
                    // With no cached navigation menu, the original error is passed on.
                    io.reactivex.rxjava3.core.Single.error<Any>(throwable)
                }
            }
        }
    }
}
