/*
 * Implementers may override either progress method alone; the other stays a no-op.
 */
package app.ui.base

/**
 * Progress calls shared by the screens' MVP views. A view without a progress indicator keeps the
 * empty defaults.
 */
interface EventSource {
    fun showProgress() {}

    fun hideProgress() {}
}
