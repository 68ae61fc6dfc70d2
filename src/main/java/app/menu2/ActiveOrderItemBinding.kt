/*
 * Binds an active order row. bind passes the root and each child's id to q. When all three results
 * are non-null, it wraps them with the root, which must be a ConstraintLayout. A null result stops
 * at that id and throws NullPointerException with the id's resource name.
 */
package app.menu2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Built copy of kind 6 of the R8-merged [MenuItemBinding]: the active order row, its title text
 * and its two icons.
 */
class ActiveOrderItemBinding(
    @JvmField val container: ConstraintLayout,
    @JvmField val firstView: AppCompatTextView,
    @JvmField val secondView: AppCompatImageView,
    @JvmField val thirdView: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): View = container

    companion object {
        @JvmStatic
        fun bind(view: View): ActiveOrderItemBinding {
            // Each id is set before its lookup so the error names the first missing view.
            var id = 2131296333
            // A null result from q, allowed by the nullable cast, skips the remaining ids and goes
            // to the error below.
            val textView = com.bumptech.glide.c_2.q(view, 2131296333) as AppCompatTextView?
            if (textView != null) {
                id = 2131296963
                val imageView = com.bumptech.glide.c_2.q(view, 2131296963) as AppCompatImageView?
                if (imageView != null) {
                    id = 2131296964
                    val imageView2 = com.bumptech.glide.c_2.q(view, 2131296964) as AppCompatImageView?
                    if (imageView2 != null) {
                        // This cast throws ClassCastException if the view is not a
                        // ConstraintLayout.
                        return ActiveOrderItemBinding(view as ConstraintLayout, textView, imageView, imageView2)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
