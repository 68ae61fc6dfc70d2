/*
 * Extension functions on CertificateUiHelper that drive the checkout's certificate row and its
 * dialogs; bind switches the row between a locked, applied state and an open one, and both dialogs
 * go through the helper's dialogHelper.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.view.View
import app.checkout.CertificateUiHelper
import app.checkout.CheckoutClickListener
import app.dialog.AppDialogBuilder
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CertificateResponse
import com.telvavik.deliveryguru.entity.OrderDetails

/**
 * Shows the certificate stored in the order details: its code stays in the field, which is locked,
 * with its nominal beside it, a tap on which offers to take it off; without one the field is open
 * for a code again.
 */
fun CertificateUiHelper.bind(orderDetails: OrderDetails) {
    val certificate = orderDetails.certificate
    if (certificate != null) {
        binding.certificateEditText.setText(certificate.code)
        binding.certificateEditText.isEnabled = false
        binding.certificateApplyButton.visibility = View.GONE
        binding.certificateRightText.visibility = View.VISIBLE
        binding.certificateRightText.text = certificate.nominalText
        binding.certificateRightText.setOnClickListener(CheckoutClickListener(this, 1))
    } else {
        binding.certificateEditText.isEnabled = true
        binding.certificateRightText.setOnClickListener(null)
        // setOnClickListener makes a view clickable even when given null, so clickability is
        // switched off after it.
        binding.certificateRightText.isClickable = false
        // The nominal text is removed since no certificate is applied any longer.
        binding.certificateRightText.text = null
        updateCertificateViews()
    }
}

fun CertificateUiHelper.clearInput() {
    binding.certificateEditText.text = null
    // Dropping focus after clearing keeps focus from staying in the emptied field.
    binding.certificateEditText.clearFocus()
}

fun CertificateUiHelper.showError(e: Throwable) {
    // navigator.map turns the throwable into the title and message shown; the OK button carries no
    // action of its own.
    val state = navigator.map(e)
    val builder = AppDialogBuilder(binding.root.context)
    builder.title = state.title
    builder.message = state.message
    builder.addButton(R.string.ok) {}
    dialogHelper.show(builder.build())
}

/**
 * The server's message about the applied certificate; closing it runs [onClose].
 */
fun CertificateUiHelper.showAppliedMessage(response: CertificateResponse, message: String, onClose: () -> Unit) {
    val builder = AppDialogBuilder(binding.root.context)
    // The dialog is titled with the code from the server's response, not from the input field.
    builder.title = response.certificate.code
    builder.message = message
    builder.addButton(R.string.ok, onClose)
    dialogHelper.show(builder.build())
}
