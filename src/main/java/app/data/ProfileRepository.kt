/*
 * Loads the user profile and caches it in a BehaviorSubject. requestProfile fetches once and
 * publishes the profile through ProfileSaveHandler; ensureProfile takes the first profile, and
 * loadProfile chains further work onto it.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.models.Profile
import lambdas.CapturingLambda

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ProfileRepository(
    val api: ApiService
) {
    var profileSubject = BehaviorSubject.create<Profile>()

    /**
     * The profile is flat-mapped through CapturingLambda variant 12, which captures profileData
     * and token, and its result must be a Single.
     */
    fun loadProfile(profileData: Single<*>, token: String): Single<*> {
        val profile = ensureProfile()
        val mapper = DelegatingCallback(CapturingLambda(profileData, 12, token), 6)
        return profile.flatMap { mapper.apply(it) as Single<*> }
    }

    fun ensureProfile(): Single<Profile> {
        val profiles = requestProfile()
        // Only the first emission is kept, and singleOrError fails if the source completes without
        // emitting.
        val first = profiles.take(1)
        return first.singleOrError()
    }

    fun requestProfile(): Observable<Profile> {
        // A live subject is reused; once it has completed or failed the profile is loaded again.
        val state = profileSubject.value
        if (state != null) {
            // The BehaviorSubject replays its latest profile to each new subscriber.
            return profileSubject
        }
        val subject = profileSubject
        val request = rx.RxSingles.wrap(api.getProfile())
        val saver = DelegatingCallback(ProfileSaveHandler(this, 0), 10)
        val loaded = request.doOnSuccess(saver).toObservable()
        // The fetched profile is emitted first and the subject's later updates follow; the save
        // step has already pushed the same profile into the subject.
        return Observable.concat(loaded, subject)
    }
}
