package app.checkout

/**
 * A dialog button's action: runs [argument], the action the dialog was opened with, for
 * [owner]'s screen.
 */
class ConfirmedAction(val owner: Any?, val selector: Int, val argument: Any?) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (argument as () -> Unit).invoke()
    }
}
