/*
 * Keeps a screen in one state by hiding the progress, error and empty views before showing the one
 * asked for, and by setting every content view to VISIBLE or GONE together. The progress and
 * default error views are created lazily on first use and then reused. The empty view is only ever
 * supplied by the screen; with none set, showEmpty just hides the others.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvavik.deliveryguru.R

/**
 * Switches a screen between its content, a progress view, an error view and an empty view. The
 * progress and default error views are inflated into [container] on first use; a screen may give
 * its own error and empty views instead.
 */
class ViewStateManager(val container: ViewGroup, val contentViews: Array<out View>) {
    var emptyView: View? = null
    private var errorView: View? = null
    private var progressView: View? = null

    /**
     * A screen with a single content view is treated as a one-element array.
     */
    constructor(container: ViewGroup, contentView: View) : this(container, arrayOf(contentView))

    /**
     * Set before the first showError, this view is used and the default error layout is never
     * inflated.
     */
    fun setErrorView(view: View) {
        errorView = view
    }

    fun showContent() {
        hideStates()
        setContentVisible(true)
    }

    /**
     * With [overContent] the content stays as it is under the progress view; without it the
     * content is hidden, as on a first load.
     */
    fun showLoading(overContent: Boolean = false) {
        hideStates()
        if (!overContent) {
            setContentVisible(false)
        }
        // Inflated only on the first call; later calls reuse the same view, so the container gains
        // at most one progress view.
        val view = progressView ?: inflate(R.layout.layout_view_state_progress).also { progressView = it }
        view.visibility = View.VISIBLE
    }

    /**
     * Without a title and message the error view is shown with the text the screen put there.
     */
    fun showError(title: String? = null, message: String? = null, retry: (() -> Unit)? = null) {
        hideStates()
        setContentVisible(false)
        // Same lazy creation as the progress view: the default layout is inflated once and kept.
        val view = errorView ?: inflate(R.layout.layout_view_state_error).also { errorView = it }
        // A null title, message or retry leaves what the view already holds, including a retry
        // listener set by an earlier call.
        if (title != null) {
            view.findViewById<TextView>(R.id.errorTitle)?.text = title
        }
        if (message != null) {
            view.findViewById<TextView>(R.id.errorMessage)?.text = message
        }
        if (retry != null) {
            view.findViewById<View>(R.id.retryButton)?.setOnClickListener { retry() }
        }
        view.visibility = View.VISIBLE
    }

    /**
     * With [overContent] the empty view is shown beside the content, as a header over a list.
     */
    fun showEmpty(overContent: Boolean = false) {
        hideStates()
        // Content is shown only with overContent; with no emptyView set, the call leaves only the
        // content, or nothing, visible.
        setContentVisible(overContent)
        emptyView?.visibility = View.VISIBLE
    }

    private fun hideStates() {
        progressView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    private fun setContentVisible(visible: Boolean) {
        for (view in contentViews) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun inflate(layoutId: Int): View {
        // Inflated with the container as parent for its layout params but not attached, then added
        // explicitly at the end of the container.
        val view = LayoutInflater.from(container.context).inflate(layoutId, container, false)
        container.addView(view)
        return view
    }
}
