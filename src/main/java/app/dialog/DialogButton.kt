/*
 * Pairs a button label with the action AppDialogBuilder runs before dismissing on click.
 */
package app.dialog

class DialogButton(
    val label: String?,
    val action: () -> Unit
)
