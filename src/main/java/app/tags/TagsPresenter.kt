/*
 * Drives the tag picker. subscribeToTags loads the cached tag list on the IO scheduler and passes
 * it to TagsLoadCallback on the main thread. selectTags records the checked tags, then zips the
 * cached tags with the loaded menu to work out which tag ids the view should disable. The view is
 * cast to CheckoutView on each use, so it must implement that interface. Each subscription is
 * added to disposables only after subscribe returns without throwing.
 */
package app.tags

import app.checkout.TagsDisabler
import app.tags.CheckoutView as MenuItemUpdateAdapter
import app.data.DelegatingCallback
import app.data.ListMenuPairFactory
import app.data.TagsStore
import com.telvavik.deliveryguru.entity.Menu
import app.menu2.MenuRepository
import app.orders.Forwarder
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter as BasePresenter2
import com.mapbox.maps.extension.style.layers.a_2 as RxHelpers
import com.telvavik.deliveryguru.utils.AppSchedulers
import app.errors.ErrorConsumer as ErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import io.reactivex.rxjava3.core.Single as ObservableChain
import observers.CallbackObserver as LambdaObserver
import app.rx.single.MappedSingle as ChainedObservable

class TagsPresenter(
    val tagsRepository: TagsStore,
    val appSchedulers: AppSchedulers
) : BasePresenter<moxy.MvpView>() {

    /**
     * Rebuilt from scratch on every selectTags call; TagsClickListener copies it into the
     * repository on confirm.
     */
    val selectedTagIds = ArrayList<Long>()

    fun subscribeToTags() {
        // The lambda re-runs this method and is registered before subscribing; TagsLoadCallback
        // removes callback 0 once the load succeeds or fails.
        val x = { subscribeToTags() }
        BasePresenter2.addCallback(this, x)

        val source = tagsRepository.tagsCache.data.subscribeOn(appSchedulers.io())
        val mainThread = MainThreadSchedulers.mainThread()
        val onTagsLoaded = FunctionAdapter(TagsLoadCallback(this, 0), 0)
        val onLoadFailed = FunctionAdapter(TagsLoadCallback(this, 1), 1)
        val observer = LambdaObserver(onTagsLoaded, 1, onLoadFailed)
        try {
            source.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Other subscription failures are rethrown wrapped
            throw RxHelpers.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    fun selectTags(tagItems: Collection<TagItem>) {
        val v = view as MenuItemUpdateAdapter
        // Example: items with ids 3, 4 and 5, checked true, false and true, leave [3, 5] and show
        // a count of 2.
        selectedTagIds.clear()

        for (tagItem in tagItems) {
            if (tagItem.checked) {
                selectedTagIds.add(tagItem.id)
            }
        }

        val size = selectedTagIds.size
        v.showTagCount(size)

        // With nothing checked, no menu is loaded and the view's selection is cleared instead.
        if (selectedTagIds.size > 0) {
            val repository = tagsRepository
            val tagsData = repository.tagsCache.data
            val menu = (repository.menuRepository.get() as MenuRepository).loadMenu(false)
            // The zip waits for both the cached tags and the menu, which is loaded with false, and
            // pairs them for the mapper.
            val zipped = ObservableChain.zip(tagsData, menu) { tags, loaded -> ListMenuPairFactory(tags, loaded as Menu) }
            // TagsDisabler receives this same list object, which later selectTags calls clear and
            // refill.
            val mapper = DelegatingCallback(TagsDisabler(repository, 15, selectedTagIds), 22)
            val tagsMenuSource = RxHelpers.applySchedulers(appSchedulers, ChainedObservable(zipped, mapper, 1))
            val mainThread = MainThreadSchedulers.mainThread()
            @Suppress("UNCHECKED_CAST")
            val disableTagsInView = { ids: Any? -> disableTagsInView(ids as List<Long>) }
            // Each id list the chain emits is passed to disableTagsInView on the main thread.
            val onSuccess = Forwarder(29, disableTagsInView)
            val onError = ErrorHandler(26)
            val observer = LambdaObserver(onSuccess, 1, onError)
            try {
                tagsMenuSource.observeOn(mainThread).subscribe(observer)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw RxHelpers.subscribeFailure(e, "subscribeActual failed", e)
            }
            disposables.add(observer)
        } else {
            v.clearTagSelection()
        }
    }

    /**
     * Calls disableTag once per id in list order; an empty list changes nothing.
     */
    fun disableTagsInView(tagIds: List<Long>) {
        for (tagId in tagIds) {
            (view as MenuItemUpdateAdapter).disableTag(tagId)
        }
    }
}
