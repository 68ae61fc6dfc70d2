/*
 * Sets a click handler on the dish image of the fragment's binding that calls showImage with the
 * stored bucket. The method takes Glide-style load arguments but only uses owner state.
 */
package app.ui.callbacks

import android.graphics.drawable.Drawable
import app.databinding.ItemDetailBinding
import app.ui.callbacks.ItemDetailFragment as DishFragment
import com.bumptech.glide.request.target.Target as LoadTarget

class ItemClickBinder(
    private val owner: DishFragment,
    private val bucket: String,
) {

    fun bindClick(drawable: Drawable?, model: Any, target: LoadTarget<Drawable>, source: Int) {
        // Nothing is bound when the fragment has no binding.
        val binding = owner.binding ?: return
        (binding as ItemDetailBinding).dishImageView.setOnClickListener { owner.showImage(bucket) }
    }
}
