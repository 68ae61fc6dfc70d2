package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.models.Profile
import lambdas.CapturingLambda

import T6.M_2

class ProfileRepository(
    val api: ApiService
) {
    var profileSubject = d7.b_2<Profile>()

    /**
     * The token is captured by the mapper applied to the ensured profile.
     */
    fun loadProfile(profileData: U6.b_2<*, *>, token: String): U6.e_2<*, *> {
        val profile = ensureProfile()
        val mapper = DelegatingCallback(CapturingLambda(profileData, 12, token), 6)
        return U6.e_2(profile, mapper, 0)
    }

    fun ensureProfile(): R6.n_2<*> {
        val profiles = requestProfile()
        val first = M_2(profiles, 1)
        return R6.n_2(1, first)
    }

    fun requestProfile(): H6.e_2<*> {
        // A live subject is reused; once it has completed or failed the profile is loaded again.
        val state = profileSubject.a.get()
        // A null state means nothing has subscribed yet, so a fresh request is made as well.
        if (state != null && state !== Z6.h_2.COMPLETE && state !is Z6.g_2) {
            return profileSubject
        }
        val subject = profileSubject
        val request = rx.RxSingles.wrap(api.getProfile())
        val saver = DelegatingCallback(ProfileSaveHandler(this, 0), 10)
        // The saver runs on each loaded profile before it reaches the subject.
        val loaded = U6.b_2(request, saver, 1).g()
        return H6.e_2.f(loaded, subject)
    }
}
