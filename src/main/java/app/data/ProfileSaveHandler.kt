/*
 * Publishes a fetched Profile to the repository's subject so that later requestProfile calls
 * return it without a new request.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.Profile

class ProfileSaveHandler(
    val repository: ProfileRepository,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val profile = value as Profile
        repository.profileSubject.onNext(profile)
        return Unit
    }
}
