/*
 * Copies each keyboard visibility change into a shared Ref.BooleanRef that other code holding the
 * same reference reads.
 */
package hooks

import app.layout.VisibilityCallback
import kotlin.jvm.internal.Ref

/**
 * Keyboard visibility callback; kind 17, the only kind its callers pass, keeps the address
 * picker's flag up to date so that camera moves made while the keyboard is open are ignored.
 */
class CameraRefCallback(val kind: Int, val keyboardOpen: Ref.BooleanRef) : VisibilityCallback {
    override fun onVisibilityChanged(isVisible: Boolean) {
        // The write goes through the shared reference, so every holder sees the new value without
        // any further call.
        keyboardOpen.element = isVisible
    }
}
