/*
 * Presenter of the delivery address screen: a tap on the address asks the view to open the picker,
 * and completing the form reads the stored address to choose between showing an error and
 * finishing.
 */
package app.checkout2

import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppPreferences
import deliveryaddress.DeliveryAddressView

/**
 * The address itself is kept in the order details, so the presenter needs no dependencies: it
 * checks what is stored there when the form is completed.
 */
class DeliveryAddressPresenter : BasePresenter<DeliveryAddressView>() {
    // Edits of the address field need no answer from the screen: the stored address is read only
    // when the form is completed.
    fun onAddressChanged() {
    }

    /**
     * The street is chosen on the address picker, which stores it in the order details.
     */
    fun onAddressClicked() {
        view.openAddressPicker()
    }

    /**
     * A blank stored address shows the error; otherwise the screen closes with RESULT_OK.
     */
    fun onCompleteClicked() {
        val address = AppPreferences.getAddress2()
        // getAddress2 may give null; that and a blank address such as "  " both lead to the error.
        if (address == null || address.address().isBlank()) {
            view.showError()
        } else {
            view.finishWithResult()
        }
    }
}
