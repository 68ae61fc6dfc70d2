/*
 * prepare fetches the startup settings as a Single and hands the response to the storing handler.
 * Any failure goes to the recovering handler. The result keeps only completion or error.
 */
package app.messaging

import app.checkout3.StartupResponseHandler
import app.data.FeedbackReasonsRepository
import app.data.RegionRepository
import app.rx.toSingle
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.utils.ResourceManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The startup work the splash screen waits for: the server's startup settings are fetched and
 * stored with the regions and feedback reasons they carry. A blocked customer fails it with
 * CUSTOMER_BLOCKED; other failures pass when a saved navigation menu allows an offline start.
 */
class CheckoutCoordinator(
    val api: ApiService,
    val regionRepository: RegionRepository,
    val feedbackRepository: FeedbackReasonsRepository,
    val appUtils: ResourceManager,
) {

    @Suppress("UNCHECKED_CAST")
    fun prepare(): Completable {
        val store = StartupResponseHandler(this, 0)
        val recover = StartupResponseHandler(this, 1)
        // A failure in the storing step also reaches the recover handler, because
        // onErrorResumeNext comes after the flatMap.
        return api.getStartup().toSingle()
            .flatMap { store(it) as Single<Any> }
            .onErrorResumeNext { recover(it) as Single<Any> }
            .ignoreElement()
    }
}
