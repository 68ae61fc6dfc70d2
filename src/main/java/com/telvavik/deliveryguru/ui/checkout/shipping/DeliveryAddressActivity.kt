/*
 * Shows a form for the delivery address and its details (entrance, intercom, floor, apartment and
 * comment), filled from the address stored in AppPreferences. Edits to and taps on the address
 * field go to the injected presenter. The DeliveryAddressView callbacks then act on the screen:
 * openAddressPicker launches the picker, whose return refills the field from AppPreferences;
 * onEmptyAddress shows an error toast; and onAddressSaved finishes with RESULT_OK. The entrance
 * and intercom row is shown only for some currencies.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping

import app.dispatch.ActivityMemberInjector
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseActivity as BaseActivity2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeliveryAddressBinding
import app.checkout2.DeliveryAddressClickListener
import app.checkout2.DeliveryAddressPresenter
import addresspicker.ServiceType
import app.bridge.AddressPickerIntentFactory
import deliveryaddress.DeliveryAddressView
import javax.inject.Inject
import keyboard.KeyboardHelper

@AndroidEntryPoint
class DeliveryAddressActivity : BaseActivity2(), DeliveryAddressView {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 5))
    }


    /**
     * Set by the injector registered in init; onCreate and the listeners it attaches use it only
     * after super.onCreate, when the context is available.
     */
    @Inject
    lateinit var presenter: DeliveryAddressPresenter

    /**
     * Assigned in onCreate before any listener or picker result reads it.
     */
    lateinit var binding: DeliveryAddressBinding

    // The picker stores the chosen address in the order details; the field shows it on return.
    private val addressPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // With no stored address, getAddress2 gives null and setText(null) leaves the field empty.
        binding.addressEdit.setText(AppPreferences.getAddress2()?.address())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DeliveryAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)

        // Entrance and intercom fields are shown only for RUB and KGS currencies
        binding.entranceIntercomContainer.visibility =
            if (listOf(Currency.RUB, Currency.KGS).contains(AppPreferences.getCurrencyCode2())) View.VISIBLE else View.GONE

        // This listener is attached before the prefill below, so the presenter is also told when
        // that prefill sets the stored or empty address.
        binding.addressEdit.doAfterTextChanged {
            presenter.onAddressChanged()
        }

        // With no stored address, only the address field is set, to ""; the detail fields keep
        // their layout defaults.
        AppPreferences.getAddress2()?.let {
            binding.addressEdit.setText(it.address())
            binding.entrance.setText(it.entrance)
            binding.intercom.setText(it.intercom)
            binding.floor.setText(it.floor)
            binding.apartment.setText(it.apartment)
            binding.comment.setText(it.comment)
        } ?: binding.addressEdit.setText("")

        // The submit button is hidden while the keyboard is up and shown again once it closes.
        KeyboardHelper().observe(
            this, binding.keyboardLayout.keyboardHelper, false
        ) { keyboardShown ->
            binding.button.visibility = if (keyboardShown) View.GONE else View.VISIBLE
        }

        binding.button.setOnClickListener(DeliveryAddressClickListener(this, 0))
        // The presenter decides what a tap does; openAddressPicker is the callback that starts the
        // picker.
        binding.addressEdit.setOnClickListener { presenter.onAddressClicked() }

    }

    override fun showError() {
        Toast.makeText(this@DeliveryAddressActivity, R.string.error_delivery_address, Toast.LENGTH_LONG).show()
    }

    override fun getTitleResId(): Int {
        return R.string.title_delivery_address
    }

    /**
     * Without this call the caller gets the default RESULT_CANCELED, the same value as
     * INITIAL_RESULT.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The typed details are saved with the address; the calling screen reads them from the order
     * details.
     */
    override fun onAddressSaved() {
        finishWithResult()
    }

    /**
     * An empty address shows the same toast as any other error.
     */
    override fun onEmptyAddress() {
        showError()
    }

    override fun openAddressPicker() {
        // The picker opens with a back arrow and the DELIVERY service type.
        addressPicker.launch(AddressPickerIntentFactory.createAddressPickerIntent(this, showBackArrow = true, type = ServiceType.DELIVERY))
    }

    companion object {
        // The result until the form is completed.
        const val INITIAL_RESULT = Activity.RESULT_CANCELED

        /**
         * The trimmed text of a detail field; a blank field gives an empty string.
         */
        @JvmStatic
        fun textOrNull(edit: EditText): String = edit.getTextOrEmpty().trim()

        /**
         * Null text maps to "", so textOrNull always trims a non-null string.
         */
        fun EditText.getTextOrEmpty() = text?.toString() ?: ""
    }
}
