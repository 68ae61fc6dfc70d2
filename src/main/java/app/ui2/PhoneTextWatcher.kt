/*
 * Keeps a PhoneInputView's field showing a formatted country prefix. The before and on callbacks
 * set flags for user edits and deleted non-digits, and afterTextChanged reads and clears them.
 * With no user edit it derives a region from the digits, formats with that region's formatter and
 * stores the prefix, then writes the stored prefix back into the field.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import app.logging.LogUtils
import com.telvavik.deliveryguru.ui.widget.PhoneInputView

class PhoneTextWatcher(private val phoneInputView: PhoneInputView) : TextWatcher {
    private var userEdited = false
    private var deletedNonDigit = false
    private var canFormat = true

    override fun afterTextChanged(s: Editable) {
        // Guards against re-entry, because the s.replace below fires this watcher again and the
        // nested call must return at once.
        if (!this.canFormat) {
            return
        }
        this.canFormat = false
        if (!this.userEdited) {
            var newPrefix = s.toString()
            var numbers = Regex("[^\\d.]").replace(newPrefix, "")
            var countryCode: String? = null
            val phoneUtil = this.phoneInputView.phoneNumberUtil
            // drop trailing digits until the prefix maps to a known region
            while (numbers.length > 0) {
                val code = try {
                    numbers.toInt()
                } catch (e: Throwable) {
                    // The regex keeps dots, and a run may be too long for Int, so parsing can
                    // fail; the 0 then gets trimmed like an unknown code.
                    0
                }
                countryCode = phoneUtil.getRegionCodeForCountryCode(code)
                LogUtils.log("countryCode for code $code, $countryCode")
                // With 4412, the codes 4412 and 441 come back unknown, so the run shrinks to 44,
                // which maps to GB.
                if (listOf("ZZ", "001").contains(countryCode)) {
                    numbers = numbers.substring(0, numbers.length - 1)
                    countryCode = null
                } else {
                    break
                }
            }
            LogUtils.log("countryCode $countryCode")
            // Formatting is skipped after a non-digit was deleted, so the formatter does not put
            // the removed separator straight back.
            if (countryCode != null && !this.deletedNonDigit) {
                val asYouTypeFormatter = phoneUtil.getAsYouTypeFormatter(countryCode)
                val digits = Regex("[^\\d.]").replace(newPrefix, "")
                val input = "+$digits"
                newPrefix = ""
                for (digit in input) {
                    newPrefix = asYouTypeFormatter.inputDigit(digit)
                }
            }
            this.phoneInputView.countryPrefix = newPrefix
        }
        // After a user edit this restores the stored prefix over what was typed.
        s.replace(0, s.length, this.phoneInputView.countryPrefix)
        this.canFormat = true
        this.userEdited = false
        this.deletedNonDigit = false
        this.phoneInputView.textChangedListener?.onTextChanged()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Only pure deletions are checked here: count characters were removed and none were
        // inserted.
        if (count <= 0 || after != 0) {
            return
        }
        val toString = s.subSequence(start, count + start).toString()
        var i = 0
        while (true) {
            if (i >= toString.length) {
                break
            }
            if (!Character.isDigit(toString[i])) {
                this.deletedNonDigit = true
                break
            }
            i++
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Counts as a user edit only when text was inserted and either something was replaced or
        // the insertion was not at the end, so plain appending leaves the flag false.
        if (count <= 0 || !(before > 0 || s.length != start + count)) {
            return
        }
        this.userEdited = true
    }
}
