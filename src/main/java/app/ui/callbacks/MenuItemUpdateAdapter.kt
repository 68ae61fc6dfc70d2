/*
 * Pager adapter that creates an ImageView for each page on demand, loads its address with Glide,
 * and uses the view itself as the page object.
 */
package app.ui.callbacks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * Gallery pages, one image address a page; each image is shown whole inside the page.
 */
class MenuItemUpdateAdapter(val images: List<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * Identity is enough, since instantiateItem returns the view as the page object.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        Glide.with(imageView).load(images[position]).into(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The object is the ImageView made for that page, so the cast holds.
        container.removeView(item as View)
    }
}
