/*
 * run does nothing for any kind other than 1. For kind 1, an action that is not a Runnable throws
 * ClassCastException.
 */
package transaction

/**
 * Work handed to the database to run in one transaction; [kind] selects the work. Kind 1: runs
 * [action], the menu save prepared for the menu store [target].
 */
class TransactionRunnable(
    private val target: Any,
    private val kind: Int,
    private val action: Any
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (action as Runnable).run()
        }
    }
}
