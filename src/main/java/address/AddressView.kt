/*
 * Shows one AddressData at a time in the picker's address sheet; each bind call fully sets the
 * name, the progress bar and the confirm button for that state.
 */
package address

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.progressBar.GradientProgressView

/**
 * The address sheet of the picker: the found address under the pin, the lookup progress, and the
 * entrance, intercom, floor, flat and comment fields the user fills in. The confirm button is
 * enabled only while a found address is shown.
 */
class AddressView(
    val addressButton: LinearLayout,
    val nameView: TextView,
    val progressView: GradientProgressView,
    val acceptButton: Button,
    val entrance: EditText,
    val intercom: EditText,
    val floor: EditText,
    val flat: EditText,
    val commentView: EditText
) {
    /**
     * Set when the comment field was filled from the address search rather than typed here.
     */
    var hasComment: Boolean = false

    fun bind(address: AddressData) {
        // While loading, the name is blanked and confirm is off; the method returns before the
        // progress bar could be hidden.
        if (address.isLoading) {
            progressView.visibility = View.VISIBLE
            nameView.text = ""
            acceptButton.isEnabled = false
            return
        }
        progressView.visibility = View.GONE
        // city holds the street and state the house, see AddressData.
        val name = listOf(address.city, address.state).filter { !it.isNullOrBlank() }.joinToString(", ")
        // When both parts are missing, as in AddressData(false), the not-found text is shown.
        if (name.isEmpty()) {
            nameView.setText(R.string.address_not_found)
            acceptButton.isEnabled = false
        } else {
            nameView.text = name
            acceptButton.isEnabled = true
        }
    }
}
