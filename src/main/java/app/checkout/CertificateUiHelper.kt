/*
 * Drives the certificate input block of checkout. At construction it wires the apply button, the
 * text watcher and the focus listener back to this helper. It shows a confirmation dialog before a
 * certificate is deleted and keeps the hint text and apply button in step with the field. Whether
 * the views may change at all depends on AppPreferences.orderDetails.certificate.
 */
package app.checkout

import android.view.View
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppPreferences
import app.checkout.ConfirmedAction as SwitchLambda
import app.dialog.AppDialogBuilder
import app.dialog.DialogManager
import app.dialog.EmptyAction
import checkout.CheckoutCoordinator as CheckoutHolder
import app.error.ErrorMapper
import views.CertificateBinding

class CertificateUiHelper(
    val binding: CertificateBinding,
    val dialogHelper: DialogManager,
    val navigator: ErrorMapper,
    val checkoutHolder: CheckoutHolder
) {

    /**
     * Making a second helper on the same binding replaces the click and focus listeners, but the
     * text watcher is added alongside the old one.
     */
    init {
        binding.certificateApplyButton.setOnClickListener(CheckoutClickListener(this, 0))
        binding.certificateEditText.addTextChangedListener(TextChangeWatcher(0, this))
        binding.certificateEditText.onFocusChangeListener = FocusChangeListener(this)
    }

    fun showDeleteDialog(deleteAction: () -> Unit) {
        val builder = AppDialogBuilder(binding.root.context)
        builder.iconResId = R.drawable.ic_certificate_delete
        builder.setMessage(R.string.certificate_delete_desc)
        builder.buttonsOrientation = 2
        builder.addButton(R.string.certificate_delete_no, EmptyAction.EMPTY_ACTION_A)
        // Only the yes button carries deleteAction, wrapped with index 4. The built dialog is
        // handed to dialogHelper rather than shown directly.
        builder.addButton(R.string.certificate_delete_yes, SwitchLambda(this, 4, deleteAction))
        val dialog = builder.build()
        dialogHelper.show(dialog)
    }

    fun updateCertificateViews() {
        // An applied certificate keeps the current state of the views
        if (AppPreferences.orderDetails.certificate != null) return
        // Both visibilities follow the field length, and null text counts as 0. With "AB" typed,
        // the right text turns INVISIBLE (keeping its space) and the button turns VISIBLE. With an
        // empty field, the text is VISIBLE and the button is GONE, freeing its space.
        binding.certificateRightText.visibility = if (binding.certificateEditText.text?.length ?: 0 > 0) View.INVISIBLE else View.VISIBLE
        binding.certificateApplyButton.visibility = if (binding.certificateEditText.text?.length ?: 0 > 0) View.VISIBLE else View.GONE
        // The hint colour marks focus: darkRed while the field has focus, colorGrey otherwise.
        binding.certificateRightText.setTextColor(ContextCompat.getColor(binding.root.context, if (binding.certificateEditText.hasFocus()) R.color.darkRed else R.color.colorGrey))
    }
}
