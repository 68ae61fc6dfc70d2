/*
 * Routes afterTextChanged from one watcher class to several screens by casting target to the type
 * its index expects. A mismatched type and target throws ClassCastException at the first edit. The
 * other two callbacks are empty, so each reaction sees only the finished text.
 */
package app.checkout

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import app.checkout.CertificateUiHelper as CertificateController
import app.databinding.FragmentSearchBinding as SearchBinding
import app.checkout.payment.EmailDialogFragment as FormFragment
import app.menu.SearchFragment
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity

// The type index selects which screen reacts to the text change.
class TextChangeWatcher(val type: Int, val target: Any) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            // The certificate views are refreshed on every edit, just as on focus changes.
            0 -> (target as CertificateController).updateCertificateViews()

            1 -> with(target as CheckoutActivity) {
                // The presenter always receives the activity's current comment text, not the raw
                // editable passed in.
                presenter.setComment(getCommentText())
            }

            2 -> (target as FormFragment).updateSubmitState()

            3 -> with(target as DeliveryAddressActivity) {
                // TextUtils.isEmpty is true only for null or zero length, so an address of spaces
                // alone still enables the button.
                val address =
                    !TextUtils.isEmpty((binding.addressEdit).text)
                (binding.button as AppCompatButton).isEnabled =
                    address
                // The text color follows the enabled state: white when enabled and the divider
                // color when disabled.
                val colorRes = if (address) {
                    R.color.white
                } else {
                    R.color.divider
                }
                (binding.button as AppCompatButton).setTextColor(
                    ResourcesCompat.getColor(resources, colorRes, null)
                )
            }

            4 -> AddressSearchActivity.subscribeSearch(target as AddressSearchActivity)

            // The query is read from the binding rather than from s. The !! throws
            // NullPointerException when the fragment's binding is null.
            5 -> with(target as SearchFragment) {
                presenter.onSearchTextChanged(
                    (binding!! as SearchBinding).queryView.text.toString()
                )
            }

            6 -> (target as AuthActivity).updateButtons()

            else -> (target as (String) -> Any?).invoke(s.toString())

        }
    }
}
