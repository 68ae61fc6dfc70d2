/*
 * Inflates and binds one cart row and keeps the swipe manager and activity listener for it.
 * onEmptyCart closes the cart screen and clears the cart once nothing available remains.
 * setChildrenAlpha dims or restores the row's views.
 */
package app.cart.list

import androidx.recyclerview.widget.RecyclerView.ViewHolder as A0_2
import android.view.LayoutInflater
import android.view.ViewGroup
import app.cart.CartManager
import app.cart.list.CartActivityListener as CartActivityHolder
import dynamite.AppContainer
import app.databinding.CartItemBinding
import app.di.AppComponent
import app.errors.ErrorConsumer as HandlerAdapter
import app.dispatch.LambdaAdapter as ConsumerAdapter
import com.daimajia.swipe.implments.SwipeItemMangerImpl
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.CartClearCallback
import java.math.RoundingMode

class CartItemViewHolder(
    parent: ViewGroup,
    val itemRecyclerManger: SwipeItemMangerImpl,
    val listener: CartActivityHolder,
) : A0_2(LayoutInflater.from(parent.context).inflate(R.layout.cart_item, parent, false)) {

  val binding: CartItemBinding

  init {
    // The binding is made once per holder, so every rebind reuses the same view references.
    binding = CartItemBinding.bind((itemView))
  }

  fun onEmptyCart(cartManager: CartManager, modalActivity: Boolean) {
    // Does nothing while at least one available item remains.
    if (cartManager.getAvailableCount() <= 0) {
      val activity = listener.activity
      val summary = activity.cartManager.calculateDefault()
      // The total is rounded up to whole units, so 12.30 logs 13; intValueExact throws if the
      // result exceeds Int range.
      CartAnalytics.logCartTotal(summary.totalPrice.setScale(0, RoundingMode.UP).intValueExact())
      // The screen is finished first; clearing then runs on the io scheduler, and its result
      // reaches CartClearCallback on the main thread.
      activity.finish()
      val single = (AppContainer.component().component() as AppComponent).cartManager.get().clearCart().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      val scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
      val clearCallback = CartClearCallback(modalActivity)
      val onSuccess = ConsumerAdapter(clearCallback, 20)
      val onError = HandlerAdapter(26)
      val observer = observers.CallbackObserver(onSuccess, 1, onError)
      try {
        single.observeOn(scheduler).subscribe(observer)
      } catch (e: NullPointerException) {
        throw e
      } catch (e: Throwable) {
        throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
      }
    }
  }

  companion object {
    /** Sets the alpha of all leaf views below [parent], skipping the view with [exceptViewId] (0 skips none). */
    @JvmStatic
    fun setChildrenAlpha(
      parent: ViewGroup,
      exceptViewId: Int,
      flag: Boolean,
    ) {
      val alpha = if (flag) 0.35f else 1.0f
      val childCount = parent.childCount

      for (index in 0 until childCount) {
        val child = parent.getChildAt(index)

        // A skipped view's whole subtree keeps its current alpha.
        if (exceptViewId != 0 && child.id == exceptViewId) continue
        // Only leaves get the alpha; groups are recursed into, so their own alpha stays unchanged.
        if (!ViewGroup::class.java.isAssignableFrom(child.javaClass)) {
          child.alpha = alpha
        } else {
          setChildrenAlpha(child as ViewGroup, exceptViewId, flag)
        }
      }
    }
  }
}
