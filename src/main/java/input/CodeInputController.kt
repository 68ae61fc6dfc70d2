/*
 * Puts one of two code-entry widgets behind a single text, focus and click API, choosing the
 * widget by kind on every access. The widget's change callback is wired in init and reads
 * onCodeCompleteListener only when a change happens, so that listener may be set after
 * construction and still receives every later change.
 */
package input

import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView

/**
 * The login screen's code field over either of its inputs: kind 13 is a CodeEditText (a code sent
 * by SMS), any other kind a PhoneCodeView. Every change of the code goes to onCodeCompleteListener,
 * which decides by its length what to do.
 */
class CodeInputController(private val kind: Int, private val view: View) {

    var onCodeCompleteListener: ((String) -> Any?)? = null

    /**
     * Despite its name, this property reads and replaces the view's focus-change listener.
     */
    var onTextChangedListener: View.OnFocusChangeListener?
        get() = view.onFocusChangeListener
        set(value) {
            view.onFocusChangeListener = value
        }

    var text: String
        get() = if (kind == 13) (view as CodeEditText).text.toString() else (view as PhoneCodeView).text
        set(value) {
            // A PhoneCodeView does not report a code set from here, a CodeEditText does.
            if (kind == 13) (view as CodeEditText).setText(value) else (view as PhoneCodeView).setCode(value)
        }

    init {
        if (kind == 13) {
            (view as CodeEditText).doAfterTextChanged { onCodeCompleteListener?.invoke(it.toString()) }
        } else {
            (view as PhoneCodeView).codeChangeListener = { onCodeCompleteListener?.invoke(view.text) }
        }
    }

    fun setOnInputClickListener(listener: View.OnClickListener) {
        // A CodeEditText takes the listener on the view itself, while a PhoneCodeView keeps it in
        // its own clickListener field.
        if (kind == 13) view.setOnClickListener(listener) else (view as PhoneCodeView).clickListener = listener
    }

    fun requestFocus() {
        view.requestFocus()
    }

    fun clear() {
        // Goes through the text setter, so for kind 13 clearing also calls onCodeCompleteListener
        // with an empty string.
        text = ""
    }

    fun reset() {
        clear()
    }
}
