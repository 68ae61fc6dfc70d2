/*
 * Declared as a fun interface, so Kotlin callers can pass it as a lambda.
 */
package widgets

/**
 * Told after PhoneInputView has formatted the typed number.
 */
fun interface PhoneTextChangedListener {
    fun onTextChanged()
}
