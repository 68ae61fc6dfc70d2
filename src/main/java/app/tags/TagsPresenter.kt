package app.tags

import app.checkout.TagsDisabler
import app.tags.CheckoutView as MenuItemUpdateAdapter
import app.data.DelegatingCallback
import app.data.ListMenuPairFactory
import app.data.TagsStore
import app.menu2.MenuRepository
import app.orders.Forwarder
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter as BasePresenter2
import com.mapbox.maps.extension.style.layers.RxHelpers
import com.telvavik.deliveryguru.utils.AppSchedulers
import eventdetail.EventDetailCallback
import handlers.ErrorHandler
import kotlin.jvm.internal.FunctionReferenceImpl as BoundFunctionReference
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import rxcore.ObservableChain
import rxobservers.LambdaObserver
import rxoperators.ChainedObservable
import rxoperators.ObserverWrapper

class TagsPresenter(
    val tagsRepository: TagsStore,
    val appSchedulers: AppSchedulers
) : BasePresenter<moxy.MvpView>() {

    val selectedTagIds = ArrayList<Long>()

    fun subscribeToTags() {
        // Registered before subscribing; TagsLoadCallback removes it once loading succeeds or
        // fails.
        val x = EventDetailCallback(18, this)
        BasePresenter2.addCallback(this, x)

        val source = tagsRepository.tagsCache.data.subscribeOn(appSchedulers.io())
        val mainThread = MainThreadSchedulers.mainThread()
        val onTagsLoaded = FunctionAdapter(TagsLoadCallback(this, 0), 0)
        val onLoadFailed = FunctionAdapter(TagsLoadCallback(this, 1), 1)
        val observer = LambdaObserver(onTagsLoaded, 1, onLoadFailed)
        try {
            // Loading runs on the io scheduler, while results and errors are delivered on the main
            // thread.
            source.subscribe(ObserverWrapper(observer, mainThread))
        } catch (e: NullPointerException) {
            // Null pointer failures propagate unchanged; only other throwables get wrapped.
            throw e
        } catch (e: Throwable) {
            // Other subscription failures are rethrown wrapped
            throw RxHelpers.subscribeFailure(e, "subscribeActual failed", e)
        }
        // Kept in disposables so the subscription is disposed with the presenter.
        disposables.add(observer)
    }

    fun selectTags(tagItems: Collection<TagItem>) {
        val v = view as MenuItemUpdateAdapter
        // The list is rebuilt from scratch, so unchecked items disappear and only checked ids
        // remain, in input order.
        selectedTagIds.clear()

        for (tagItem in tagItems) {
            if (tagItem.checked) {
                selectedTagIds.add(tagItem.id)
            }
        }

        val size = selectedTagIds.size
        v.showTagCount(size)

        // With no checked tags, no menu load happens and the view selection is simply cleared.
        if (selectedTagIds.size > 0) {
            val repository = tagsRepository
            val tagsData = repository.tagsCache.data
            val menu = (repository.menuRepository.get() as MenuRepository).loadMenu(false)
            // Tag data and the menu load must both emit before TagsDisabler receives the pair with
            // the selected ids.
            val zipped = ObservableChain.zip(tagsData, menu, ListMenuPairFactory(26))
            val mapper = DelegatingCallback(TagsDisabler(repository, 15, selectedTagIds), 22)
            val tagsMenuSource = RxHelpers.applySchedulers(appSchedulers, ChainedObservable(zipped, mapper, 1))
            val mainThread = MainThreadSchedulers.mainThread()
            // Bound by name and JVM signature, so renaming or changing the parameter type of
            // disableTagsInView breaks this reference.
            val disableTagsInView = BoundFunctionReference(
                1,
                this,
                TagsPresenter::class.java,
                "disableTagsInView",
                "disableTagsInView(Ljava/util/List;)V",
                0,
                6
            )
            val onSuccess = Forwarder(29, disableTagsInView)
            val onError = ErrorHandler(26)
            val observer = LambdaObserver(onSuccess, 1, onError)
            try {
                tagsMenuSource.subscribe(ObserverWrapper(observer, mainThread))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw RxHelpers.subscribeFailure(e, "subscribeActual failed", e)
            }
            // Each call with a selection adds another observer; earlier ones are not disposed
            // here.
            disposables.add(observer)
        } else {
            v.clearTagSelection()
        }
    }
}
