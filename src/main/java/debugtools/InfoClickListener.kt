/*
 * onClick copies the clicked view's text under the label "info"; the listener must sit on a
 * TextView, because onClick casts the view.
 */
package debugtools

import android.view.View
import android.widget.TextView
import com.telvavik.deliveryguru.ui.debugsettings.copyToClipboard

/** Copies the debug screen's info text to the clipboard when it is tapped. */
class InfoClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        (view as TextView).text.toString().copyToClipboard(view.context, "info")
    }
}
