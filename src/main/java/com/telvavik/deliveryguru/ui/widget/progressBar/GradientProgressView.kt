/*
 * Draws the view's own content plus a moving gradient stroke (the shine) into an offscreen bitmap,
 * then masks it with a rounded-rectangle alpha bitmap before copying it to the screen. onMeasure
 * stores the size and builds the stroke's gradient shader. setVisibility starts or stops an
 * endlessly repeating animator that moves shineOffset and invalidates, and draw reads that offset.
 * Attach restarts a stopped animator, and detach cancels it. Colors must be set before measuring,
 * because the shader is only built there.
 */
package com.telvavik.deliveryguru.ui.widget.progressBar

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class GradientProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private lateinit var containerPaint: Paint
    /**
     * Gets a CLEAR transfer mode in initPaints and is used only to draw the mask onto the result.
     */
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * 60 dp converted to pixels with the system display density.
     */
    private val cornerRadius = 60 * Resources.getSystem().displayMetrics.density

    private val strokePaint = Paint()
    var viewWidth: Float = 0F
    var viewHeight: Float = 0F

    /**
     * Horizontal translation of the shine line; the animator overwrites it each frame.
     */
    private var shineOffset = -viewWidth / 3F

    private var gradientStartColor = 0
    private var gradientEndColor = 0
    /**
     * Both delegates read and write the gradient fields; a change reaches the shader only at the
     * next onMeasure.
     */
    var colors: Int by this::gradientStartColor
    var progressTrackColor: Int by this::gradientEndColor
    /**
     * Negative values are ignored. strokePaint copies this value only when initPaints runs.
     */
    var strokeWidth = 15F
        set(value) {
            if (value >= 0) {
                field = value
            }
        }

    /**
     * Creates the lateinit containerPaint, so it must run before the first draw.
     */
    fun initPaints() {
        containerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val maskPorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        maskPaint.xfermode = maskPorterDuffXfermode

        setWillNotDraw(false)

        strokePaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            pathEffect = CornerPathEffect(10F)
            strokeWidth = this@GradientProgressView.strokeWidth
        }
    }

    // Draws the content and the moving shine line offscreen, then cuts it to a rounded rectangle
    override fun draw(canvas: Canvas) {

        // Allocates new full-size bitmaps on every frame.
        val resultBitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(resultBitmap)

        super.draw(mCanvas)

        val halfHeight = viewHeight / 2F
        mCanvas.save()
        // Places the line at the vertical middle. Its length is half the width, so a 400 px view
        // draws a 200 px line starting at shineOffset.
        mCanvas.translate(shineOffset, halfHeight)
        mCanvas.drawLine(0F, 0F, viewWidth / 2, 0F, strokePaint)
        mCanvas.restore()

        val w = canvas.width
        val h = canvas.height

        // The ALPHA_8 mask is filled opaque, then a rounded rectangle is cleared inside it,
        // leaving only the corners opaque.
        val mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        val mCanvasForMask = Canvas(mBitmap)

        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // -0x1 is 0xFFFFFFFF, which is fully opaque.
        mPaint.color = -0x1
        mCanvasForMask.drawRect(0F, 0F, w.toFloat(), h.toFloat(), mPaint)
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val rectF = RectF(0F, 0F, w.toFloat(), h.toFloat())
        mCanvasForMask.drawRoundRect(rectF, cornerRadius, cornerRadius, mPaint)

        mCanvas.drawBitmap(mBitmap, 0F, 0F, maskPaint)
        canvas.drawBitmap(resultBitmap, 0F, 0F, containerPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec-resolved size plus the horizontal padding.
        val width = resolveSize(widthMeasureSpec, widthMeasureSpec) + paddingLeft + paddingRight
        val height = resolveSize(heightMeasureSpec, heightMeasureSpec) + paddingTop + paddingBottom
        setMeasuredDimension(width, height)

        viewWidth = width.toFloat()
        viewHeight = height.toFloat()

        // The gradient spans x from 0 to half the width, the same length as the shine line. CLAMP
        // repeats the end colors beyond that.
        strokePaint.shader = LinearGradient(
                0F,
                0F,
                viewWidth / 2F,
                0F,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP
        )
    }

    override fun setVisibility(visibility: Int) {
        // Hiding removes the listeners; the animator is paused and dropped only if it had started.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            shineAnimator?.run {
                removeAllListeners()

                if (isStarted) {
                    pause()
                    shineAnimator = null
                }
            }

        } else {
            shineAnimator?.cancel()
            // Runs from -width/2 to 1.5×width, so with a width of 400 the 200 px line travels from
            // -200 to 600 and fully enters and leaves. It uses the width from the last onMeasure.
            shineAnimator = ValueAnimator.ofFloat(-viewWidth / 2, viewWidth * 1.5F)
            shineAnimator?.duration = 1300
            shineAnimator?.repeatCount = ValueAnimator.INFINITE
            shineAnimator?.addUpdateListener { animation ->
                shineOffset = animation.animatedValue as Float
                invalidate()
            }
            shineAnimator?.start()
        }

        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            // Restarts an animator that exists but is not running, such as one cancelled on
            // detach.
            shineAnimator?.takeIf { !it.isStarted }?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Keeps the cancelled animator, so that a later attach can restart it.
        shineAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Stays null until setVisibility is called with a visible state.
     */
    private var shineAnimator: ValueAnimator? = null

    init {
        initPaints()
        initPaints()
    }
}
