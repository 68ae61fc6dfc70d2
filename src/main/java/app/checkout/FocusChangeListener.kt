/*
 * Forwards every focus change of the watched view, gained or lost, to the owner's certificate view
 * refresh.
 */
package app.checkout

import android.view.View
import app.checkout.CertificateUiHelper as CertificateController

class FocusChangeListener(val owner: CertificateController) : View.OnFocusChangeListener {
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {
        owner.updateCertificateViews()
    }
}
