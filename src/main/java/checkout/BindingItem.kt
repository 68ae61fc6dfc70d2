package checkout

/**
 * One saved payment binding as a row of the payment method screen: id tags the row, label is
 * shown, bindingId is what a removal sends.
 */
class BindingItem(val id: String, val label: String, val bindingId: String)
