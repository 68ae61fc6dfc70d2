/*
 * Manages login state and the Telegram login flow. Tokens live in AppPreferences: saveAuthResponse
 * writes them and emits true on authorizedState, and logout clears them and emits false. The
 * Telegram service is built lazily with its URL from startup preferences, and startTelegramAuth
 * must build it before use. The start response's token is kept in a volatile field through
 * TelegramAuthHandler. Phone auth requests go straight to the auth API.
 */
package app.data

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.CaptchaInfoResponse
import okhttp3.OkHttpClient.Builder as D_2
import android.text.TextUtils
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.AuthApiService
import com.telvavik.deliveryguru.data.api.TelegramAuthService
import com.telvavik.deliveryguru.data.api.models.TelegramAuthTokenRequest
import app.checkout3.AppResponseMapper
import app.assets.AssetKeyProvider
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import com.squareup.moshi.Moshi as I_2
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class TelegramAuthRepository(
	resourceManager: LocationProvider,
	val authApi: AuthApiService,
	val api: ApiService,
	val cache: AssetKeyProvider,
	val profileRepository: ProfileRepository,
	val regionRepository: RegionRepository,
	val moshi: I_2,
) {
	/**
	 * A fresh AuthStorage is created for each repository instance.
	 */
	val authStorage = AuthStorage()
	/**
	 * Null until initTelegramService runs; serviceInitialized marks that it has.
	 */
	var telegramAuthService: TelegramAuthService? = null
	var serviceInitialized: Boolean = false
	/**
	 * Seeded from the stored tokens when the repository is built, then updated by saveAuthResponse
	 * and logout.
	 */
	val authorizedState = BehaviorSubject.createDefault(isLoggedIn())
	/**
	 * These are PublishSubjects, so subscribers get only values emitted after they subscribe.
	 */
	val statusState = PublishSubject.create<Any>()
	val smsCodes = PublishSubject.create<String>()
	/**
	 * Both texts are resolved once, when the repository is built.
	 */
	val errorText = resourceManager.getString(R.string.error_sending_request)
	val fallbackErrorText = resourceManager.getString(R.string.fallback_error_sending_request)
	@Volatile
	var token: String = ""

	/**
	 * Builds the service only on the first call; later calls return at once, even if the startup
	 * URL has since changed.
	 */
	fun initTelegramService() {
		if (!serviceInitialized) {
			val url: String = AppPreferences.startup.telegramAuthApiUrl
			val builder = D_2()
			val timeUnit = TimeUnit.SECONDS
			// Connect and read each time out after 30 seconds.
			builder.connectTimeout(30, timeUnit)
			builder.readTimeout(30, timeUnit)
			telegramAuthService = com.bumptech.glide.e_2.x(
				builder,
				TelegramAuthService::class.java,
				url
			) as TelegramAuthService?
			serviceInitialized = true
		}
	}

	companion object {
		@JvmStatic
		fun saveAuthResponse(repo: TelegramAuthRepository, response: PhoneConfirmResponse) {
			AppPreferences.setAuthToken(response.authToken)
			AppPreferences.refreshToken = response.refreshToken
			AppPreferences.setAuid(response.auid)
			repo.authorizedState.onNext(true)
		}

		@JvmStatic
		fun isLoggedIn(): Boolean {
			val authToken: String = AppPreferences.authToken
			if (!TextUtils.isEmpty(authToken)) {
				val refreshToken = AppPreferences.refreshToken
				if (!TextUtils.isEmpty(refreshToken)) {
					return true
				}
			}
			return false
		}
	}

	fun requestAuth(phone: String?, captchaAnswer: String?, captcha: CaptchaInfoResponse): Single<AuthRequestResponse> {
		// A null phone is sent as an empty string.
		return authApi.requestAuth(phone.orEmpty(), captcha.captchaKey, captcha.userCaptcha, captchaAnswer)
	}

	/**
	 * A new Telegram login: its token is kept for the checks, the bot link goes on.
	 */
	fun startTelegramAuth(): Single<Any> {
		// Ensures the service exists before the !! below dereferences it.
		initTelegramService()
		// The token is stored in doOnSuccess, before the response is mapped for the caller.
		return telegramAuthService!!.startAuth(TelegramAuthTokenRequest(AppPreferences.uuid))
			.doOnSuccess { TelegramAuthHandler(this, 4).invoke(it) }
			.map(AppResponseMapper(6, false))
	}

	/**
	 * Clearing both tokens makes isLoggedIn false from now on. The work happens when logout is
	 * called, not when its Observable is subscribed.
	 */
	fun logout(): Observable<EmptyInstance> {
		AppPreferences.setAuthToken("")
		AppPreferences.refreshToken = ""
		AppPreferences.setAuid(null)
		authorizedState.onNext(false)
		// A new BehaviorSubject replaces the old profile subject, so later subscribers do not get
		// the previous user's profile. Existing subscribers stay on the old subject.
		profileRepository.profileSubject = BehaviorSubject.create()
		return Observable.just(EmptyInstance.INSTANCE)
	}

}
