package app.ui.menugroups

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/**
 * Puts a screen title on a header view: a toolbar takes it as its title, otherwise the first text
 * view inside the header shows it.
 */
object ViewLabels {
    fun setViewLabel(view: View, label: CharSequence) {
        when (view) {
            is Toolbar -> view.title = label
            is TextView -> view.text = label
            is ViewGroup -> for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                if (child is TextView) {
                    child.text = label
                    return
                }
            }
        }
    }
}
