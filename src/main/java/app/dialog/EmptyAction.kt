/*
 * Supplies shared no-op () -> Unit instances used as default dialog actions. kind only tells the
 * instances apart and never changes invoke.
 */
package app.dialog

import kotlin.jvm.internal.Lambda

class EmptyAction(arity: Int, val kind: Int) : Lambda<Unit>(arity), () -> Unit {
    // Every kind is a no-op
    override fun invoke() = Unit

    companion object {
        @JvmField val EMPTY_ACTION_A: EmptyAction = EmptyAction(0, 0)
        val EMPTY_ACTION_B: EmptyAction = EmptyAction(0, 1)
        val EMPTY_ACTION_C: EmptyAction = EmptyAction(0, 2)
        val EMPTY_ACTION_D: EmptyAction = EmptyAction(0, 3)
        val EMPTY_ACTION_L: EmptyAction = EmptyAction(0, 11)
        /**
         * NONE and DEFAULT are the same object as EMPTY_ACTION_A.
         */
        val NONE: EmptyAction = EMPTY_ACTION_A
        val DEFAULT: EmptyAction = EMPTY_ACTION_A
    }
}
