package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.telvavik.deliveryguru.R
import databinding.PhoneCodeViewBinding

/**
 * A view that accepts text input of a phone code, and triggers events.
 */
class PhoneCodeView(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {

    /**
     * Four digit views; code never holds more than four characters after a key event.
     */
    private val digitViews: List<CodeDigitView>

    private var lastKeyTime: Long = 0
    /**
     * Never set to true in this class; when true, the next key clears the code before being
     * applied.
     */
    private var pendingReset: Boolean = false
    var clickListener: OnClickListener? = null

    /**
     * The inputted digits so far.
     */
    private var code: String = ""

    /**
     * Called when the phone code is changed.
     */
    var codeChangeListener: (() -> Unit)? = null

    val text: String
        get() { return code }

    init {
        val binding = PhoneCodeViewBinding.bind(View.inflate(context, R.layout.phone_code_view, this))
        val digit1 = binding.codeDigit1
        val digit2 = binding.codeDigit2
        val digit3 = binding.codeDigit3
        val digit4 = binding.codeDigit4

        // Focusable in touch mode so it can receive keys from the soft keyboard.
        isFocusable = true
        isFocusableInTouchMode = true
        setOnClickListener {
            requestFocus()
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(this, 0)
            clickListener?.onClick(it)
        }

        // Create a list of all single digit views.
        digitViews = listOf(digit1, digit2, digit3, digit4)
    }

    private fun updateDigits() {
        // Update each digit view with the inputted digit.
        for (index in 0 until 4) {
            // Positions past the code length show an empty string.
            val text = code.getOrNull(index)?.toString().orEmpty()
            digitViews[index].setText(text)
        }

        // Show the cursor in the appropriate digit.
        val position = code.length
        // The cursor sits in the next empty digit; with four digits entered no view shows it.
        digitViews.forEachIndexed { index, view ->
            view.setCursorEnabled(position == index)
        }

        // Keeps focus here so later key events arrive to this view, not the digits.
        requestFocus()
    }

    // Digit and delete key events are handled directly to build the code.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode

        // Keys other than digits and delete keep their normal handling.
        if (keyCode != KeyEvent.KEYCODE_DEL && keyCode !in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            return super.dispatchKeyEvent(event)
        }

        // Only the key press changes the code; the release is consumed.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return true
        }

        // Ignore key events that follow the previous one within 50 ms.
        if (lastKeyTime + 50 > System.currentTimeMillis()) {
            return true
        }

        lastKeyTime = System.currentTimeMillis()

        // Start over if a reset is pending.
        if (pendingReset) {
            pendingReset = false
            code = ""
        }

        // Only digit and delete keys reach here; each updates the views and notifies the listener.
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                if (code.isNotEmpty()) {
                    code = code.dropLast(1)
                }
            }
            KeyEvent.KEYCODE_0 -> code += "0"
            KeyEvent.KEYCODE_1 -> code += "1"
            KeyEvent.KEYCODE_2 -> code += "2"
            KeyEvent.KEYCODE_3 -> code += "3"
            KeyEvent.KEYCODE_4 -> code += "4"
            KeyEvent.KEYCODE_5 -> code += "5"
            KeyEvent.KEYCODE_6 -> code += "6"
            KeyEvent.KEYCODE_7 -> code += "7"
            KeyEvent.KEYCODE_8 -> code += "8"
            KeyEvent.KEYCODE_9 -> code += "9"
        }

        // Ensure the code has a max length.
        if (code.length > 4) {
            // A fifth digit is dropped, keeping the first four.
            code = code.substring(0, 4)
        }

        updateDigits()
        codeChangeListener?.invoke()

        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        // A non-editable connection makes the keyboard send key events handled in
        // dispatchKeyEvent.
        return BaseInputConnection(this, false)
    }

    /**
     * Returning true sends every touch to this view's click handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touches go to this view instead of the digit views.
        return true
    }

    /**
     * Set the phone code to display.
     */
    fun setCode(code: String) {
        // Not truncated and does not notify codeChangeListener; more than four characters only
        // shows the first four.
        this.code = code
        updateDigits()
    }
}
