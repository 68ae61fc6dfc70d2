/*
 * A single click listener serves four unrelated screens; the kind chosen at construction decides
 * how the three untyped arguments are cast and what a click does. Kind 0 opens cart item details.
 * Kind 1 reports a picked date and closes its dialog. Kind 2 asks for confirmation on an order
 * row. Any other kind removes a feedback attachment. If the arguments do not match the kind, the
 * casts fail with a ClassCastException at click time, not at construction.
 */
package app.cart.list

import adapters.OrderAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.cart.CartItem as CartEntry
import com.daimajia.swipe.SwipeLayout
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents as Analytics
import com.telvavik.deliveryguru.utils.ScreenName as Origin
import dialog.DialogActions
import dialog.DialogBuilder
import dialogs.DateDialog
import host.DialogHost
import java.time.LocalDateTime
import app.orders.OrderViewHolder
import orderlist.OrderListener
import com.daimajia.swipe.implments.SwipeItemMangerImpl as ItemRecyclerManager
import com.telvavik.deliveryguru.databinding.LayoutAttachmentBinding as ViewsBinding

class ClickHandler(
    private val primary: Any,
    private val secondary: Any,
    private val tertiary: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
                0 -> { val v = primary as CartListItem
                    val t = secondary as CartItemViewHolder
                    val d = tertiary as CartEntry
                    // Locked list items ignore clicks. An entry whose record count is zero or less
                    // opens nothing and logs no analytics event.
                    if (!v.locked) {
                        val a = t.listener
                        val b1 = d.cartRecord
                        if (b1.count > 0) {
                            Analytics.reportDishDetailsOpened(Origin.CART, d.menuItem)
                            val a1 = b1.rowId
                            val a2: Context = a.context
                            // The detail screen learns which row to show only from the
                            // PARAM_CART_ITEM_ID extra, which carries the record's rowId.
                            val intent: Intent = Intent(a2, CartItemDetailActivity::class.java)
                                .putExtra("PARAM_CART_ITEM_ID", a1)
                            a2.startActivity(intent)
                        }
                    } }
                1 -> { val k1 = primary as K1_2
                    val b = secondary as (LocalDateTime) -> Unit
                    val z = tertiary as DateDialog
                    val c2 = k1.c as DatePicker
                    // DatePicker.month is zero-based, so one is added. For example, a picker
                    // showing month 0, day 5 yields month 1, day 5 at 00:00. The callback runs
                    // before the dialog is dismissed.
                    val time = LocalDateTime.of(
                        c2.year, c2.month + 1, c2.dayOfMonth, 0, 0
                    )
                    b.invoke(time)
                    z.dismiss() }
                2 -> { val h = primary as OrderListener
                    val b = secondary as OrderViewHolder
                    val d = tertiary as ItemRecyclerManager
                    val v: Order = b.item
                    val b2: DialogHost = h.activity as OrdersActivity
                    val e_ = b2.getDialogQueue()
                    // The dialog has a dismiss button and a button that runs OrderAction with the
                    // order and the host. It is shown through the activity's dialog queue rather
                    // than directly.
                    val c_ = DialogBuilder(h.activity as OrdersActivity, null, null, null, 62)
                    c_.iconRes = 2131165413
                    c_.setTitle(2131886584)
                    c_.setMessage(2131886585)
                    c_.addButton(2131886287, DialogActions.dismiss)
                    c_.addButton(2131886245, OrderAction(v, 19, b2))
                    e_.show(c_.build())
                    // After the dialog is queued, this row's swipe layout is spared while the
                    // others close, and then every row is closed.
                    d.closeAllExcept(b.binding.swipeLayout as SwipeLayout)
                    d.closeAllItems() }
                else -> { val activity = primary as FeedbackActivity
                    val uri = secondary as Uri
                    val f = tertiary as ViewsBinding
                    // The URI is dropped from the view model first, which keeps its attachment
                    // list in step with the view removed below.
                    activity.getViewModel().attachments.remove(uri)
                    val h = activity.binding
                    (h.attachmentsLayout as LinearLayout).removeView(f.root as FrameLayout)
                    val h1 = activity.binding
                    val button: View = h1.newAttachmentButton as AppCompatImageView
                    button.visibility = View.VISIBLE
                    val animation: Animation = activity.fadeInAnimation
                    // The duration is set on the activity's shared fadeInAnimation object, so
                    // later uses of that animation also run for 400 ms.
                    animation.duration = 400L
                    val h3 = activity.binding
                    (h3.newAttachmentButton as AppCompatImageView).startAnimation(activity.fadeInAnimation) }
        }
    }
}
