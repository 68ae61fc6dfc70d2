/*
 * A no-argument callback that holds a binding's ids until the user confirms the removal.
 */
package app.actions

import bindings.BindingsListAdapter
import kotlin.jvm.internal.Lambda

/**
 * A confirmed removal of a saved payment binding, chosen by [kind]: 3 hands the binding's id for
 * removal to the list's delete callback.
 */
class BindingRemovalAction(
    val owner: BindingsListAdapter,
    val id: String,
    val idForRemoval: String,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            // Only kind 3 acts, and it passes idForRemoval, not id.
            3 -> owner.onDelete(idForRemoval)
        }
    }
}
