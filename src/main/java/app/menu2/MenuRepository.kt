/*
 * Loads the menu as an Rx chain: when refresh is set the menu and stop list are fetched and
 * combined first, and then two MenuLoadFunction steps run on the result.
 */
package app.menu2

import app.tags.FunctionAdapter
import app.checkout3.AppResponseMapper as ResponseCombiner
import app.menu2.MenuLoadFunction as MenuRepositoryAction
import app.data.DelegatingCallback

import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class MenuRepository(
    val api: ApiService,
    val store: MenuItemStore,
) {

    /**
     * PublishSubjects give subscribers only the items emitted after they subscribe.
     */
    val menuCache = PublishSubject.create<EmptyInstance>()
    val itemCache = PublishSubject.create<Any>()

    fun loadMenu(refresh: Boolean): Single<Any> {
        // Only a refresh rebuilds the menu from the API responses.
        val menuRequest: Single<EmptyInstance> = (if (refresh) buildMenuFlow() else Completable.complete()).toSingleDefault(EmptyInstance.INSTANCE)

        val loadedRequest = menuRequest.map(DelegatingCallback(MenuRepositoryAction(this, 0), 28))

        // The step with kind 2 must return a Single, and its result becomes loadMenu's result.
        return loadedRequest.flatMap { FunctionAdapter(MenuRepositoryAction(this, 2), 29).apply(it) as Single<Any> }
    }

    fun buildMenuFlow(): Completable {
        val menuRequest = rx.RxSingles.wrap(api.getMenu())
        val tagsRequest = rx.RxSingles.wrap(api.getStopList(AppPreferences.geoZoneRestaurantId))
        // zip succeeds only if both requests succeed; a failure of either fails the Completable
        // and skips the doOnSuccess step.
        val zipped = Single.zip(menuRequest, tagsRequest, ResponseCombiner(27))
        val mapped = zipped.doOnSuccess(FunctionAdapter(MenuRepositoryAction(this, 4), 24))
        return mapped.ignoreElement()
    }
}
