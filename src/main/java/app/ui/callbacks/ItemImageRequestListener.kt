/*
 * Glide listener that passes the loaded drawable and url to an ItemClickBinder for the fragment,
 * and does nothing on failure.
 */
package app.ui.callbacks

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Once the dish image has loaded, a click on it opens the image in the gallery dialog. Glide still
 * sets the image itself.
 */
class ItemImageRequestListener(val fragment: ItemDetailFragment, val imageUrl: String?) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide carry on with its usual failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // A null url or target throws here; the data source is passed as its ordinal.
        ItemClickBinder(fragment, imageUrl!!).bindClick(resource, model, target!!, dataSource.ordinal)
        return false
    }
}
