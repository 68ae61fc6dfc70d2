package app.checkout

import android.text.Editable
import android.text.TextWatcher
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity

// Built copy of kinds 4 and 6 of the R8-merged TextChangeWatcher: the address search query and the
// login form's name field.
class InputChangeWatcher(val type: Int, val target: Any) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            4 -> AddressSearchActivity.subscribeSearch(target as AddressSearchActivity)

            // The name is one of the login form's required fields, so its buttons are re-checked.
            else -> (target as AuthActivity).updateButtons()
        }
    }
}
