/*
 * Routes a click on an AnimatedDialog's main button or link to that dialog's positive or negative
 * action, fading the bound root first.
 */
package app.dialog

import android.view.View
import android.widget.LinearLayout
import databinding.DialogBinding

class ButtonClickListener(val owner: AnimatedDialog, val binding: DialogBinding, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 is the main button; any other kind is the link.
            0 -> owner.animateAndRun(binding.root as LinearLayout, owner.positiveAction)
            else -> owner.animateAndRun(binding.root as LinearLayout, owner.negativeAction)
        }
    }
}
