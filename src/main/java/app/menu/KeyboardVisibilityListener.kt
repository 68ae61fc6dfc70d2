/*
 * Shows or hides the fragment's keyboardHelper frame with the keyboard; on hiding it also logs
 * results and re-runs the search, leaving the query text in place, unlike ClickHandler's type 0.
 */
package app.menu

import android.view.View
import android.widget.FrameLayout

import app.databinding.FragmentSearchBinding as SearchBinding
import app.layout.VisibilityCallback as KeyboardVisibilityCallback

class KeyboardVisibilityListener(
    @JvmField val searchFragment: SearchFragment
) : KeyboardVisibilityCallback {
    public override fun onVisibilityChanged(visible: Boolean) {
        // Nothing runs while the fragment has no host.
        if (searchFragment.host != null) {
            val view: View = (searchFragment.binding as SearchBinding).keyboardHelper.keyboardHelper as FrameLayout
            view.visibility = if (visible) View.VISIBLE else View.GONE
            if (!visible) {
                searchFragment.logSearchResults()
                searchFragment.presenter.searchMenuItems(null, (searchFragment.binding as SearchBinding).queryView.text.toString())
            }
        }
    }
}
