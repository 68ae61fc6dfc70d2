/*
 * Shows the cart total as an animated ticker, with a struck-through items price when it is higher,
 * and tints the cart icon and sets the view's enabled state from that total. The injected
 * presenter is bound on attach and unbound on detach, and it delivers each new CalculatorResult
 * through attach. attach stores the two prices in shared fields, then picks a branch from whether
 * the total is positive and whether the ticker is currently visible. updatePriceText renders both
 * fields and clears priceAnimation's listener, which makes that listener one-shot.
 */
package com.telvavik.deliveryguru.ui.widget.cartview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import animation.AnimationEndListener
import app.cart.CalculatorResult
import cart.LifecycleAware as CartMvpView
import cart.CartPresenter
import androidx.appcompat.content.res.AppCompatResources as ColorResolver
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.PriceFormat as PriceFormatter
import java.math.BigDecimal
import javax.inject.Inject
import com.robinhood.ticker.TickerView as AnimatedPriceView

/**
 * Hilt supplies presenter; it is first read in onAttachedToWindow, and only outside edit mode.
 */
@AndroidEntryPoint
class CartView(context: Context, attrs: AttributeSet?) : BaseCartView(context, attrs),
    CartMvpView {
    @Inject
    lateinit var presenter: CartPresenter
    /**
     * Holds the result's totalPrice; it drives the ticker, the icon tint and isEnabled.
     */
    var currentPrice: BigDecimal = BigDecimal.ZERO
    /**
     * Holds the result's itemsPrice; it is shown struck through only when positive and greater
     * than currentPrice.
     */
    var oldPrice: BigDecimal = BigDecimal.ZERO
    val priceView: AnimatedPriceView
    val oldPriceView: TextView
    val cartIcon: ImageView
    val container: ViewGroup
    private val appearAnimation: Animation
    private val priceAnimation: Animation

    init {
        // Inflates into this view, so the lookups below find its children; each !! throws if the
        // layout lacks that id.
        View.inflate(context, R.layout.view_cart, this)
        priceView = findViewById(R.id.price)!!
        oldPriceView = findViewById(R.id.old_price)!!
        cartIcon = findViewById(R.id.cart_icon)!!
        container = findViewById(R.id.container)!!

        // Characters the price ticker animates through: digits, separators, the ruble sign and "руб"
        priceView.setCharacterLists(String(charArrayOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '₽', ',', '.', 'р', 'у', 'б')))
        // Duration in milliseconds of each ticker text change.
        priceView.animationDuration = 500

        appearAnimation = loadAnimation(R.anim.cart_appear_from_bottom)
        priceAnimation = loadAnimation(R.anim.cart_price_increase)
        priceAnimation.interpolator = DecelerateInterpolator()

        val priceTypeface = resources.getString(R.string.default_cart_price_typeface)
        val defaultTypeface = resources.getString(R.string.default_typeface)

        // A cart-specific asset font wins, then the app default; if both strings are empty, the
        // ticker keeps its own typeface.
        if (!TextUtils.isEmpty(priceTypeface)) {
            priceView.typeface = Typeface.createFromAsset(context.assets, priceTypeface)
        } else if (!TextUtils.isEmpty(defaultTypeface)) {
            priceView.typeface = Typeface.createFromAsset(context.assets, defaultTypeface)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview has no injected presenter, so binding is skipped there.
        if (!isInEditMode) {
            presenter.bindView(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            presenter.unbindView(this)
        }
    }

    override fun attach(result: CalculatorResult) {
        currentPrice = result.totalPrice
        oldPrice = result.itemsPrice

        // Hide branch: a total of zero or less while the ticker is still visible.
        if (currentPrice <= BigDecimal.ZERO && priceView.visibility == View.VISIBLE) {
            disappearAnimation(container, priceView, oldPriceView) {
                priceView.visibility = View.GONE
                priceView.setText("", false)
                oldPriceView.visibility = View.GONE
                // Resets oldPrice to the total, so the discount check no longer passes until a new
                // result arrives.
                oldPrice = currentPrice
            }
        } else if (currentPrice > BigDecimal.ZERO && priceView.visibility != View.VISIBLE) {
            priceView.visibility = View.VISIBLE
            // This clears priceAnimation's listener, so it must run before the listener is set
            // below.
            updatePriceText(false)
            if (oldPrice > BigDecimal.ZERO && oldPrice > currentPrice) {
                priceAnimation.setAnimationListener(AnimationEndListener {
                    updatePriceText(true)
                })
            }

            container.startAnimation(priceAnimation)
        } else {
            // Example: items 500 and total 450 show the old price, animating it in only if it was
            // hidden.
            if (oldPrice > BigDecimal.ZERO && oldPrice > currentPrice) {
                if (oldPriceView.visibility != View.VISIBLE) {
                    oldPriceView.visibility = View.VISIBLE

                    val oldPriceAppearAnimation = loadAnimation(R.anim.cart_old_price_appear)
                    oldPriceView.startAnimation(oldPriceAppearAnimation)
                    container.startAnimation(loadAnimation(R.anim.cart_container_shift))
                }
            } else {
                // With no discount, the old price is hidden at once, without animation.
                oldPriceView.visibility = View.GONE
            }

            updatePriceText(true)
        }
    }

    /**
     * Animates the container out only when the old price was visible; otherwise the hide block
     * runs immediately.
     */
    private fun disappearAnimation(container: ViewGroup, priceView: AnimatedPriceView, oldPriceView: TextView, runnable: Runnable) {
        val disappearAnimation = loadAnimation(R.anim.cart_disappear_from_bottom)
        if (oldPriceView.visibility == View.VISIBLE) {
            oldPriceView.visibility = View.GONE
            disappearAnimation.setAnimationListener(AnimationEndListener {
                runnable.run()
            })
            container.startAnimation(disappearAnimation)
        } else {
            runnable.run()
        }
    }

    /**
     * Returns a new Animation on each call; only the appear and price animations are loaded once,
     * in init.
     */
    fun loadAnimation(@AnimRes anim: Int): Animation = AnimationUtils.loadAnimation(context, anim)

    fun updatePriceText(longerAnimation: Boolean) {
        val oldPriceText = PriceFormatter.formatPrice(context, oldPrice)
        val newPriceText = PriceFormatter.formatPrice(context, currentPrice)
        val ss = SpannableString(oldPriceText)
        // Strikes characters 0 through length-2; for a five-character text, indices 0–3 are
        // struck.
        ss.setSpan(StrikethroughSpan(), 0, ss.length - 1, 0)
        oldPriceView.text = ss
        val cartIconColor = colorByRes(if (currentPrice > BigDecimal.ZERO) R.color.cart_button_enabled else R.color.cart_button_disabled)
        cartIcon.imageTintList = cartIconColor
        priceView.setText(newPriceText, longerAnimation)
        // Removes the listener set in attach, so the follow-up update runs once.
        priceAnimation.setAnimationListener(null)
        // The view is enabled only when the total is positive.
        this.isEnabled = currentPrice > BigDecimal.ZERO
    }

    private fun colorByRes(@ColorRes index: Int): ColorStateList {
        return ColorResolver.getColorStateList(context, index)
    }
}
