/*
 * Shows one event in a bottom sheet. The view binding is built by hand and the presenter is
 * attached in onViewCreated. The event then comes either parcelled in the arguments or from the
 * presenter's load by id. The presenter answers through showEvent or showViewState, and both use
 * viewStateManager, so it is created before loadArguments runs. On resume the sheet is forced
 * fully open, and the presenter is detached when the view is destroyed.
 */
package eventdetail

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import callbacks.PageCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import com.telvavik.deliveryguru.ui.widget.SquareImageView
import app.ui.binding.ProductBinding as EventDetailBinding
import app.dispatch.ClickDispatcher
import androidx.recyclerview.widget.RecyclerView.LayoutParams as SizeLayoutParams
import photos.PhotosAdapter
import state.ViewState
import app.checkout.ViewStateManager
import eventdetail.BaseHiltFragment as BaseBindingFragment

class EventDetailFragment : BaseBindingFragment<EventDetailBinding>(), EventDetailView {

    /**
     * Must be set before onViewCreated, or attachView throws on the uninitialized property.
     */
    lateinit var presenter: EventDetailPresenter
    lateinit var viewStateManager: ViewStateManager

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EventDetailBinding {
        val view = inflater.inflate(2131492966, container, false)
        // missingId always holds the id of the lookup being checked, so a null result makes the
        // exception below name the first absent view, and the later lookups are never made.
        var missingId = 2131296512
        val button = com.bumptech.glide.c_2.q(view, 2131296512) as FloatingActionButton?
        if (button != null) {
            val root = view as FrameLayout
            missingId = 2131296549
            val contentView = com.bumptech.glide.c_2.q(view, 2131296549) as NestedScrollView?
            if (contentView != null) {
                missingId = 2131296596
                val description = com.bumptech.glide.c_2.q(view, 2131296596) as TextView?
                if (description != null) {
                    missingId = 2131296672
                    val eventImage = com.bumptech.glide.c_2.q(view, 2131296672) as SquareImageView?
                    if (eventImage != null) {
                        missingId = 2131296770
                        val indicator = com.bumptech.glide.c_2.q(view, 2131296770) as CirclePageIndicator?
                        if (indicator != null) {
                            missingId = 2131296971
                            val pager = com.bumptech.glide.c_2.q(view, 2131296971) as ViewPager2?
                            if (pager != null) {
                                missingId = 2131297007
                                val photosContainer = com.bumptech.glide.c_2.q(view, 2131297007) as FrameLayout?
                                if (photosContainer != null) {
                                    missingId = 2131297261
                                    val title = com.bumptech.glide.c_2.q(view, 2131297261) as TextView?
                                    if (title != null) {
                                        // Reached only when all eight lookups returned non-null
                                        // views.
                                        return EventDetailBinding(root, button, root, contentView, description,
                                            eventImage, indicator, pager, photosContainer, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A parcelled Event under PARAM_MODEL is shown at once with no request. Otherwise PARAM_ID is
     * read and the presenter fetches that event. With no arguments at all this throws
     * IllegalStateException.
     */
    fun loadArguments() {
        val event = arguments?.getParcelable<Event>("PARAM_MODEL")
        if (event != null) {
            showEvent(event)
        } else {
            val args = arguments ?: throw IllegalStateException()
            // getInt returns 0 when PARAM_ID is absent, so id 0 is requested.
            val id = args.getInt("PARAM_ID")
            presenter.loadEvent(id)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The height is the full display height from system resources rather than the parent's
        // height, so the content spans the screen.
        view.layoutParams = SizeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            Resources.getSystem().displayMetrics.heightPixels)
        binding.fab.setOnClickListener(
            ClickDispatcher(10, this))
        return view
    }

    override fun hideViewState() {
        viewStateManager.showLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView(this)
    }

    override fun onResume() {
        super.onResume()
        (dialog as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching must come before loadArguments, because loadEvent calls hideViewState on the
        // view immediately.
        presenter.attachView(this)
        viewStateManager = ViewStateManager(binding.container, binding.scrollView)
        loadArguments()
    }

    override fun showEvent(data: Event) {
        viewStateManager.showContent()
        // Only images with a non-null big value are kept, so an event whose images all lack one
        // takes the placeholder branch.
        val images = data.images.mapNotNull { it.big }
        if (images.isNotEmpty()) {
            val photosAdapter = PhotosAdapter(images)
            binding.pager.adapter = photosAdapter
            binding.overlay.isVisible = images.isNotEmpty()
            binding.indicator.setup(binding.pager,
                images.size, PageCallback(11))
            // Dots show only for two or more images; a single image hides the indicator while the
            // pager still shows it.
            binding.indicator.isVisible = images.size > 1
            // The count is set again after layout by the kind 0 listener on the next pre-draw
            // pass.
            binding.indicator.viewTreeObserver.addOnPreDrawListener(
                CountPreDrawListener(this, images, photosAdapter, 0))
            binding.imageView.isGone = true
        } else {
            binding.overlay.isGone = true
            // With no images, the overlay is removed and imageView shows a fixed drawable instead.
            binding.imageView.setImageResource(R.drawable.ic_location)
        }
        binding.textView.text = data.title
        // LinkMovementMethod makes links in the rendered description clickable.
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        binding.titleView.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(data.description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(data.description)
            }
    }

    override fun showViewState(state: ViewState) {
        // The error screen gets the mapped title and message plus a callback bound to this
        // fragment.
        val listener = ViewStateCallback(0, this)
        viewStateManager.showError(state.title, state.message, listener)
    }
}
