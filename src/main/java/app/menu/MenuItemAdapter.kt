/*
 * Binds menu items to list rows. Each bind fills the title, price, image and cart button from the
 * item and its CartManager count. It then subscribes the row to CartManager's state stream on the
 * main thread, delivering updates to a CartStateCallback for that holder and item. The
 * subscription is stored in the holder so that recycling the row disposes it.
 */
package app.menu

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.errors.ErrorConsumer as MultiCallback
import app.cart.CartManager
import app.data.local.MenuItem2
import app.database.shared.CartClickListener
import app.dialog.DialogManager
import app.dispatch.TargetClickListener as ClickListener
import app.util2.PriceFormat as PriceFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransformation
import androidx.recyclerview.widget.RecyclerView.Adapter as CartListAdapterBase
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import com.bumptech.glide.request.BaseRequestOptions as BaseImageOptions
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import observers.CallbackObserver as StreamObserver
import app.state.CartStateCallback

import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import java.lang.Runnable as KeyboardVisibilityListener

class MenuItemAdapter(
        val cartManager: CartManager,
        val dialogsController: DialogManager,
        val listener: KeyboardVisibilityListener
) : CartListAdapterBase<HeaderViewHolder>() {

    /**
     * Read only when a row is bound and passed into that row's CartClickListener, so changing it
     * affects only rows bound afterwards.
     */
    var enabled = false
    /**
     * Read by position in onBindViewHolder; RecyclerView sees changes to this list only after the
     * adapter is notified.
     */
    val items = ArrayList<MenuItem2>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        // Every row uses the same holder type, so viewType is ignored.
        return MenuItemViewHolder(parent, dialogsController, listener)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates MenuItemViewHolder.
        holder as MenuItemViewHolder
        val item = items[position]
        val itemCount = cartManager.getItemCount(item)
        (holder.binding.title as TextView).text = item.name
        val cartButton = holder.binding.cartButton as CartButton
        cartButton.counter.setText(itemCount.toString(), false)
        // A count of 0 selects the empty button state; false is the same flag that bindState
        // receives as fromListener.
        cartButton.animateState(itemCount == 0, false)
        val itemContext = holder.itemView.context
        (holder.binding.price as TextView).text = PriceFormatter.format(itemContext, item.price)
        // The add button is disabled at 99: a count of 98 leaves it enabled, and 99 turns it off.
        cartButton.setButton2Enabled(itemCount < 99)
        // The corner radius comes from a dimension resource, so the rounded-corner transform
        // follows the screen density.
        val cornerRadius = holder.itemView.resources.getDimensionPixelSize(R.dimen.corner_radius)
        val options: BaseImageOptions<*> = ImageRequestOptions()
        (options.placeholder(R.drawable.image_placeholder_menu) as ImageRequestOptions)
                .transform(RoundCornersTransformation(cornerRadius))
        Glide.with(holder.itemView.context)
                .load(item.thumbUrl)
                .apply(options)
                .into(holder.binding.image as ImageView)
        // bindState runs after the button setup above, so for items with modifier groups its own
        // animateState and counter rules decide the final look.
        holder.bindState(cartManager, item, false)
        cartButton.setClickListener(CartClickListener(holder, item, enabled, cartManager))

        val stateChanges = cartManager.stateSubject
                .observeOn(MainSchedulers.mainThread())
        // The observer is kept in holder.disposable so onViewRecycled can end it. Otherwise a
        // recycled row would keep receiving cart updates for its old item.
        val stateObserver = StreamObserver(
                CallbackAdapter(CartStateCallback(holder, item, cartManager, 3), 6),
                MultiCallback(26)
        )
        stateChanges.subscribe(stateObserver)
        holder.disposable = stateObserver
        holder.itemView.setOnClickListener(ClickListener(holder, 20, item))
    }

    override fun onViewRecycled(holder: HeaderViewHolder) {
        holder as MenuItemViewHolder
        holder.disposable.dispose()
    }
}
