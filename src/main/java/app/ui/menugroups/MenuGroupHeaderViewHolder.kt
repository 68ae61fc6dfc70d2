/*
 * Builds the header row of an expandable menu group. It inflates the row layout and resolves its
 * required child views into a binding once, at construction. It also turns the group arrow. The
 * adapter's bind step sets emptyGroup and calls setExpanded, which writes the arrow's resting
 * rotation and the expanded flag without animation. animateArrow plays a 200 ms turn, and does
 * nothing for groups with no children.
 */
package app.ui.menugroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.menugroups.MenuGroupHeaderBinding as MenuItemBinding
import com.telvavik.deliveryguru.R
import expandable.ExpandableItemViewHolder
import app.cart.orderbutton.MenuItemListener

class MenuGroupHeaderViewHolder(parent: ViewGroup, val listener: MenuItemListener): ExpandableItemViewHolder(LayoutInflater.from(parent.context)
    .inflate(2131492992, parent, false)) {
    // True when the group has no children; the arrow is then not animated
    var emptyGroup=false
    /**
     * Bound in the property initializer, so a missing required view makes construction itself
     * throw.
     */
    val binding: MenuItemBinding = bindViews(itemView)

    /**
     * Checks each required id in turn. missingId is updated before each check, so the exception
     * names the first id that was not found. The fourth id is only checked for presence and is not
     * kept in the binding. The root view is cast to ConstraintLayout, so a layout with another
     * root type fails with a ClassCastException.
     */
    private fun bindViews(view: View): MenuItemBinding {
        var missingId = 2131296733
        val arrowView = com.bumptech.glide.c_2.q(view, 2131296733) as ImageView?
        if (arrowView != null) {
            missingId = 2131296763
            val imageView = com.bumptech.glide.c_2.q(view, 2131296763) as ImageView?
            if (imageView != null) {
                val layout = view as ConstraintLayout
                missingId = R.id.item_menu_title
                val titleView = com.bumptech.glide.c_2.q(view, R.id.item_menu_title) as TextView?
                if (titleView != null) {
                    missingId = 2131297296
                    if (com.bumptech.glide.c_2.q(view, 2131297296) != null) {
                        return MenuItemBinding(layout, arrowView, imageView, titleView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun animateArrow(rotate: Boolean) {
        // Empty groups have their arrow hidden by the adapter, so no animation is started.
        if (this.emptyGroup) {
            return
        }
        // Both branches end at 0 degrees and turn about the view's centre. One starts from 180 and
        // the other from -180, so the two directions turn opposite ways. fillAfter keeps the final
        // frame once the 200 ms run ends.
        var animation: RotateAnimation
        if (rotate) {
            animation = RotateAnimation(
                180f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 200
            animation.fillAfter = true
            (binding.groupArrow as ImageView).startAnimation(animation)
        } else {
            animation = RotateAnimation(
                -180f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 200
            animation.fillAfter = true
            (binding.groupArrow as ImageView).startAnimation(animation)
        }
    }
    /**
     * Sets the state without animation, as used on bind: 180 degrees when expanded and 0 when
     * collapsed. It also stores the flag in the base class's expanded field.
     */
    override fun setExpanded(expanded:Boolean)
    {
        this.expanded=expanded
        (binding.groupArrow as ImageView).rotation=(if(expanded)180f else 0f)
    }


}
