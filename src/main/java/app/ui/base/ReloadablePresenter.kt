/*
 * Single-method interface; reload takes no arguments and returns nothing.
 */
package app.ui.base

/**
 * A presenter whose retry loads its screen anew.
 */
interface ReloadablePresenter {
    fun reload()
}
