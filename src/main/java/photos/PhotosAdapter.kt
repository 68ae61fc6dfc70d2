/*
 * Shows a list of image addresses as full-size pages. It creates a plain ImageView for each holder
 * and loads each address into it with Glide.
 */
package photos

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Pages of a photo pager, one image address a page; each page fills the pager and crops its photo.
 */
class PhotosAdapter(val images: List<String>) : RecyclerView.Adapter<PhotosAdapter.PhotoHolder>() {

    class PhotoHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val imageView = ImageView(parent.context)
        // Pages fill the pager both ways; CENTER_CROP fills the view and trims whatever part of
        // the photo overflows it.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        // Glide clears any earlier load into a reused ImageView, so a recycled page does not show
        // a late photo of another position.
        Glide.with(holder.imageView).load(images[position]).into(holder.imageView)
    }
}
