/*
 * Resets the signed-in user's credentials in AppPreferences through one deferred Completable.
 */
package app.data

import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.core.Completable

/**
 * The stored credentials of the signed-in user: the auth and refresh tokens and the auid.
 */
class AuthStorage {

	/**
	 * Empties them on the subscriber's thread.
	 */
	fun clear(): Completable = Completable.fromAction {
		// Nothing changes until subscription, and each subscription clears again; the tokens
		// become empty strings while the auid becomes null.
		AppPreferences.setAuthToken("")
		AppPreferences.refreshToken = ""
		AppPreferences.setAuid(null)
	}
}
