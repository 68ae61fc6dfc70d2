package app.menu2

import app.tags.FunctionAdapter
import app.mapping.ResponseCombiner

import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.SchedulerProvider

class MenuRepository(
    val api: ApiService,
    val store: MenuItemStore,
) {

    val menuCache = d7.d_2()
    val itemCache = d7.d_2()

    /**
     * When refresh is false the cached flow is used instead of the API, then the result passes
     * through two mapping stages in order.
     */
    fun loadMenu(refresh: Boolean): U6.e_2 {
        // Only a refresh rebuilds the menu from the API responses.
        val menuRequest: Q6.i = (if (refresh) buildMenuFlow() else Q6.b_2.a).d(SchedulerProvider.scheduler)

        val loadedRequest = U6.e_2(menuRequest, FunctionAdapter(MenuRepositoryAction(this, 0), 28), 1)

        return U6.e_2(loadedRequest, FunctionAdapter(MenuRepositoryAction(this, 2), 29), 0)
    }

    /**
     * Menu and tags are requested together and zipped, so the mapping step runs only once both
     * responses have arrived.
     */
    fun buildMenuFlow(): Q6.c_2 {
        val menuRequest = rx.RxSingles.wrap(api.getMenu())
        val tagsRequest = rx.RxSingles.wrap(api.getTags(AppPreferences.tagsRequestParam))
        val zipped = H6.l_2.i(menuRequest, tagsRequest, ResponseCombiner(27))
        val mapped = U6.b_2(zipped, FunctionAdapter(MenuRepositoryAction(this, 4), 24), 1)
        return Q6.c_2(2, mapped)
    }
}
