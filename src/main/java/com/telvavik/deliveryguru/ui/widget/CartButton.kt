/*
 * Draws a pill-shaped button that morphs, as progress runs from 0 to 1, into two round side
 * buttons around a ticker counter. animateState sets progress either at once or through a
 * ValueAnimator. onDraw reads progress on every frame to place two rounded rects, blend their
 * colors and fade the text, icons and counter. Three state fields, one for the pill and one for
 * each side button, pick colors from three maps. onTouchEvent moves those fields between NORMAL
 * and PRESSED and sends the release to the ClickListener.
 */
package com.telvavik.deliveryguru.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.animation.ColorEvaluator
import com.telvavik.deliveryguru.R
import dimens.DimensionUtils
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import textutils.TextViewUtils
import app.ui2.ButtonState
import widgets.ClickListener

class CartButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {

    companion object {
        // Progress 0 shows the text, progress 1 shows the two side buttons and the counter
        private const val STATE_COLLAPSED = 1
        private const val STATE_EXPANDED = 2
        private const val STATE_COLLAPSING = 3
        private const val STATE_EXPANDING = 4

        /**
         * Passing true makes the ticker animate from the old digits to the new ones; the instance
         * setCount and updateCounter both route through here.
         */
        @JvmStatic
        fun setCount(button: CartButton, count: Int) {
            button.counter.setText(count.toString(), true)
        }

        @JvmStatic
        fun updateCounter(button: CartButton, count: Int) {
            setCount(button, count)
        }
    }

    private val iconSize: Int
    /**
     * Half the stroke width. The rects are inset by it so the centered stroke stays inside the
     * view, and inset again so the fill sits inside the stroke.
     */
    private val radius: Float
    private val colorEvaluator: ColorEvaluator = ColorEvaluator()
    /**
     * init fills every map for NORMAL, DISABLED and PRESSED, the only states this class assigns,
     * so onDraw's lookups find a value. onDraw draws the outline from backgroundColors, the fill
     * from pressedColors, and the text and icon tints from contentColors.
     */
    private val backgroundColors = LinkedHashMap<ButtonState, Int>()
    private val pressedColors = LinkedHashMap<ButtonState, Int>()
    private val contentColors = LinkedHashMap<ButtonState, Int>()
    private val backgroundPaint = Paint()
    private val strokePaint = Paint()
    private val leftRect = RectF()
    private val rightRect = RectF()
    private var text = ""
    private val textPaint = Paint()
    private val textBounds = Rect()
    private val icon1: VectorDrawableCompat
    private val icon2: VectorDrawableCompat
    val counter: AppTickerView
    /**
     * Half the smaller measured side, set in onMeasure; it is 0 until the first measure pass.
     */
    private var cornerRadius = 0f
    private var animator: ValueAnimator? = null
    @JvmField
    var state = STATE_COLLAPSED
    @JvmField
    var progress = 0f
    private var clickListener: ClickListener? = null
    private var componentState: ButtonState = ButtonState.NORMAL
    private var button1State: ButtonState = ButtonState.NORMAL
    private var button2State: ButtonState = ButtonState.NORMAL

    init {
        val density = context.resources.displayMetrics.density
        // 19 dp in pixels, used as half an icon's side, so each icon is 38 dp square.
        iconSize = (19 * density).toInt()

        // The counter becomes a child of this FrameLayout, so it is drawn over the output of
        // onDraw.
        View.inflate(context, 2131492935, this)
        counter = findViewById<AppTickerView>(R.id.cartButtonCounter)!!
        counter.setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList())

        isClickable = true
        // FrameLayout skips onDraw by default; this flag makes the custom drawing run.
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CartButton)
        val accentColor = a.getColor(6, ContextCompat.getColor(context, 2131034193))
        val fillColor = a.getColor(0, ContextCompat.getColor(context, 2131035233))
        val disabledColor = a.getColor(3, ContextCompat.getColor(context, 2131034195))
        // Fallbacks chain through the locals: the pressed color defaults to the accent, and the
        // entries below default to the accent, fill or disabled color.
        val pressedColor = a.getColor(7, accentColor)
        pressedColors[ButtonState.NORMAL] = fillColor
        pressedColors[ButtonState.DISABLED] = a.getColor(5, fillColor)
        pressedColors[ButtonState.PRESSED] = pressedColor
        backgroundColors[ButtonState.NORMAL] = a.getColor(8, accentColor)
        backgroundColors[ButtonState.DISABLED] = disabledColor
        backgroundColors[ButtonState.PRESSED] = pressedColor
        contentColors[ButtonState.NORMAL] = a.getColor(1, accentColor)
        contentColors[ButtonState.DISABLED] = a.getColor(4, disabledColor)
        contentColors[ButtonState.PRESSED] = a.getColor(2, fillColor)
        val strokeWidth = a.getDimension(11, DimensionUtils.toPxF(1))
        radius = strokeWidth / 2
        backgroundPaint.isAntiAlias = true
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        val textAllCaps = a.getBoolean(13, true)
        text = a.getString(12).orEmpty()
        val styleRes = a.getResourceId(9, 2131951988)
        // Locale.ROOT keeps the casing independent of the device language; text passed later to
        // setText is not uppercased.
        if (textAllCaps) {
            text = text.uppercase(Locale.ROOT)
        }
        textPaint.textSize = DimensionUtils.toPxF(14)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.typeface = Typeface.DEFAULT_BOLD

        TextViewUtils.typefaceFromAttrs(context, attrs)?.let { textPaint.typeface = it }

        // The counter takes its text color and size from the style resource, each read through its
        // own TypedArray; the counter's current values are the fallbacks.
        val ta = context.obtainStyledAttributes(
            styleRes, intArrayOf(android.R.attr.textColor)
        )
        counter.setTextColor(ta.getColor(0, counter.textColor))
        ta.recycle()
        val tb = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textSize))
        counter.textSize = tb.getDimension(0, counter.textSize)
        tb.recycle()
        TextViewUtils.typefaceFromStyle(styleRes, getContext())?.let { counter.setTypeface(it) }
        a.recycle()

        // In right-to-left layouts the two drawables swap, so icon1 stays the left icon and icon2
        // the right. mutate keeps the alpha and tint set in onDraw from reaching other users of
        // the drawable; a null drawable fails construction.
        icon1 = VectorDrawableCompat.create(resources, if (TextViewUtils.isRtl(this)) 2131165320 else 2131165319, context.theme)
            ?.apply { mutate() } ?: throw IllegalStateException()
        icon2 = VectorDrawableCompat.create(resources, if (TextViewUtils.isRtl(this)) 2131165319 else 2131165320, context.theme)
            ?.apply { mutate() } ?: throw IllegalStateException()

        val disabled = ContextCompat.getColor(getContext(), 2131034193)
        val pressed = ContextCompat.getColor(getContext(), 2131035233)

        // Both branches set the same five entries (fill NORMAL and PRESSED, outline PRESSED,
        // content NORMAL and PRESSED), so the attribute values for those entries never survive
        // init.
        if (getResources().getBoolean(2130968581)) {
            setColorBackground(ContextCompat.getColor(getContext(), 2131034132))
            setColorPressed(ContextCompat.getColor(getContext(), 2131034134))
            setColorContent(ContextCompat.getColor(getContext(), 2131034133))
            setColorContentPressed(ContextCompat.getColor(getContext(), 2131034133))
        } else {
            setColorBackground(ContextCompat.getColor(getContext(), 2131034171))
            setColorPressed(disabled)
            setColorContent(disabled)
            setColorContentPressed(pressed)
        }

        // Color 0 is fully transparent, so this flag hides the outline in every state.
        if (getResources().getBoolean(2130968579)) {
            backgroundColors[ButtonState.NORMAL] = 0
            backgroundColors[ButtonState.DISABLED] = 0
            backgroundColors[ButtonState.PRESSED] = 0
        }
    }

    fun setState(collapsed: Boolean) {
        animateState(collapsed, false)
    }

    fun animateState(collapsed: Boolean, withAnimation: Boolean) {
        // A request for the state already reached is dropped, as is an animated request in the
        // direction already animating; a non-animated request during an animation still snaps to
        // the end.
        if (collapsed && state == STATE_COLLAPSED) return
        if (collapsed && withAnimation && state == STATE_COLLAPSING) return
        if (!collapsed && state == STATE_EXPANDED) return
        if (!collapsed && withAnimation && state == STATE_EXPANDING) return
        // Removing the update listeners stops the old animator from writing progress. cancel still
        // fires its end listener, which sets state to the old target, so state must be assigned
        // after this point.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        val newProgress = if (collapsed) 0f else 1f
        if (withAnimation) {
            state = if (collapsed) STATE_COLLAPSING else STATE_EXPANDING
            // Starting from the current progress lets a reversal mid-animation continue from the
            // present shape, still over the full 300 ms.
            animator = ValueAnimator.ofFloat(progress, newProgress)
            animator?.duration = 300
            animator?.interpolator =
                if (collapsed) DecelerateInterpolator() else AccelerateInterpolator()
            animator?.addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            animator?.addListener(object : AnimatorListenerAdapter() {
                // Runs on cancel as well as on normal end, because Animator.cancel also reports
                // onAnimationEnd.
                override fun onAnimationEnd(animation: Animator) {
                    state = if (collapsed) STATE_COLLAPSED else STATE_EXPANDED
                }
            })
            animator?.start()
        } else {
            progress = newProgress
            state = if (collapsed) STATE_COLLAPSED else STATE_EXPANDED
            invalidate()
        }
    }

    /**
     * Also clears a PRESSED state on the pill.
     */
    fun setComponentEnabled(enabled: Boolean) {
        componentState = if (enabled) ButtonState.NORMAL else ButtonState.DISABLED
        invalidate()
    }

    fun setButton1Enabled(enabled: Boolean) {
        button1State = if (enabled) ButtonState.NORMAL else ButtonState.DISABLED
        invalidate()
    }

    fun setButton2Enabled(enabled: Boolean) {
        button2State = if (enabled) ButtonState.NORMAL else ButtonState.DISABLED
        invalidate()
    }

    /**
     * Sets the NORMAL fill color, which onDraw paints from pressedColors.
     */
    fun setColorBackground(color: Int) {
        pressedColors[ButtonState.NORMAL] = color
        invalidate()
    }

    fun setColorPressed(color: Int) {
        pressedColors[ButtonState.PRESSED] = color
        backgroundColors[ButtonState.PRESSED] = color
        invalidate()
    }

    fun setColorContent(color: Int) {
        contentColors[ButtonState.NORMAL] = color
        invalidate()
    }

    fun setColorContentPressed(color: Int) {
        contentColors[ButtonState.PRESSED] = color
        invalidate()
    }

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun setCount(count: Int) {
        setCount(this, count)
    }

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    /**
     * Main and end clicks pass true, and start clicks pass false.
     */
    fun setClickListener(listener: (Boolean) -> Unit) {
        clickListener = object : ClickListener {
            override fun onMainClick() = listener(true)
            override fun onStartClick() = listener(false)
            override fun onEndClick() = listener(true)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var targetButtonState: ButtonState

        val paint = strokePaint
        targetButtonState = componentState
        // Outline pass: applyColor blends the pill's state color toward each button's state color
        // by progress. Collapsed, both halves show componentState's color; expanded, each shows
        // its own button's color.
        applyColor(paint, backgroundColors, targetButtonState, button1State)
        // The right edge moves from width/2 + cornerRadius - radius at progress 0 to height -
        // radius at 1. With width 300, height 60 and radius 1, cornerRadius is 30 and the edge
        // goes from 179 to 59. Collapsed, the halves overlap into one pill; expanded, the left
        // rect is a 58-px circle.
        leftRect.set(
            radius,
            radius,
            (height - radius) * progress + (1 - progress) * (width / 2 + cornerRadius - radius),
            height - radius
        )
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint)
        applyColor(paint, backgroundColors, targetButtonState, button2State)
        // This mirrors the left rect: in the same example, the left edge goes from 121 at progress
        // 0 to 241 at 1.
        rightRect.set(
            (width - height + radius) * progress + (1 - progress) * (width / 2 - cornerRadius + radius),
            radius,
            width - radius,
            height - radius
        )
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint)

        val fillPaint = backgroundPaint
        targetButtonState = componentState
        applyColor(fillPaint, pressedColors, targetButtonState, button1State)
        // The second inset keeps the fill inside the stroke; the icons below are centered on these
        // inset rects.
        leftRect.inset(radius, radius)
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, fillPaint)
        applyColor(fillPaint, pressedColors, targetButtonState, button2State)
        rightRect.inset(radius, radius)
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, fillPaint)

        // The text fades over the first fifth of progress: 0.1 gives 0.5 and 0.2 or more gives 0.
        // Its color is then blended from transparent toward the content color by that fraction.
        val textAlpha = 1 - Math.min(progress * 5f, 1f)
        val textPaint = textPaint
        textPaint.color = colorEvaluator.evaluate(textAlpha, 0, contentColors[componentState]) as Int
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // Subtracting the glyph bounds' center from half the height centers the text on its actual
        // ink.
        canvas.drawText(text, (width / 2).toFloat(), (height / 2) - textBounds.exactCenterY(), textPaint)

        // Icons and counter fade in over the last fifth: 0.9 gives alpha 127, 1 gives 255, and 0.8
        // or less gives 0.
        val alpha = (255 * max((progress - .8f) * 5, 0f)).toInt()
        icon1.setAlpha(alpha)
        icon2.setAlpha(alpha)
        icon1.setTint(contentColors[button1State] ?: 0)
        icon2.setTint(contentColors[button2State] ?: 0)
        icon1.setBounds(leftRect.centerX().toInt() - iconSize, leftRect.centerY().toInt() - iconSize, leftRect.centerX().toInt() + iconSize, leftRect.centerY().toInt() + iconSize)
        icon1.draw(canvas)
        icon2.setBounds(rightRect.centerX().toInt() - iconSize, rightRect.centerY().toInt() - iconSize, rightRect.centerX().toInt() + iconSize, rightRect.centerY().toInt() + iconSize)
        icon2.draw(canvas)

        counter.alpha = max((progress - .8f) * 5, 0f)
    }

    fun applyColor(paint: Paint, colorMap: LinkedHashMap<ButtonState, Int>, colorState1: ButtonState, colorState2: ButtonState) {
        val color1 = colorMap[colorState1]
        val color2 = colorMap[colorState2]
        val colorEvaluator = colorEvaluator
        paint.color = colorEvaluator.evaluate(progress, color1, color2) as Int
    }

    override fun onMeasure(x: Int, y: Int) {
        super.onMeasure(x, y)
        // Half the smaller side gives the round rects fully rounded ends.
        cornerRadius = min(measuredWidth / 2f, measuredHeight / 2f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // During an animation, each event is consumed without effect.
        if (state == STATE_EXPANDING || state == STATE_COLLAPSING) return true
        when (e.action) {
            // A cancelled gesture drops any PRESSED state without a click.
            MotionEvent.ACTION_CANCEL -> {
                if (componentState == ButtonState.PRESSED) componentState = ButtonState.NORMAL
                if (button1State == ButtonState.PRESSED) button1State = ButtonState.NORMAL
                if (button2State == ButtonState.PRESSED) button2State = ButtonState.NORMAL
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // The release position alone picks the target. Collapsed, the whole pill is one
                // target; expanded, the half under the finger picks the side button.
                if (state == STATE_COLLAPSED) {
                    if (componentState != ButtonState.DISABLED) {
                        clickListener?.onMainClick()
                    }
                } else if (e.x < width / 2f) {
                    if (button1State != ButtonState.DISABLED) {
                        // Left and right map to start and end, and the mapping swaps in
                        // right-to-left layouts, matching the swapped icons.
                        if (TextViewUtils.isRtl(this)) clickListener?.onEndClick() else clickListener?.onStartClick()
                    }
                } else {
                    if (button2State != ButtonState.DISABLED) {
                        if (TextViewUtils.isRtl(this)) clickListener?.onStartClick() else clickListener?.onEndClick()
                    }
                }
                // Disabled parts keep their state; only a pressed part returns to NORMAL.
                if (componentState == ButtonState.PRESSED) componentState = ButtonState.NORMAL
                if (button1State == ButtonState.PRESSED) button1State = ButtonState.NORMAL
                if (button2State == ButtonState.PRESSED) button2State = ButtonState.NORMAL
                invalidate()
            }
            // Press feedback uses the same targeting on the down position; a disabled part never
            // becomes PRESSED.
            MotionEvent.ACTION_DOWN -> {
                if (state == STATE_COLLAPSED) {
                    if (componentState != ButtonState.DISABLED) {
                        componentState = ButtonState.PRESSED
                    }
                } else if (e.x < width / 2f) {
                    if (button1State != ButtonState.DISABLED) {
                        button1State = ButtonState.PRESSED
                    }
                } else {
                    if (button2State != ButtonState.DISABLED) {
                        button2State = ButtonState.PRESSED
                    }
                }
                invalidate()
            }
        }
        return true
    }
}
