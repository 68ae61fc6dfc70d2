/*
 * SELECTOR is one process-wide flag that can be set through setChanged or the field itself.
 * Nothing here lowers it again, so it stays true until a caller sets it false.
 */
package com.telvavik.deliveryguru.utils

/**
 * Built copy of the app kind of the R8-merged CollectionSelector held by CollectionSelectorHolder
 * (the rest of it is kotlin-reflect): the shared flag that the address picker raises when the
 * delivery geozone or the shipping type has changed.
 */
class GeozoneChange {
    @JvmField
    var changed: Boolean = false

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    companion object {
        @JvmField
        val SELECTOR = GeozoneChange()
    }
}
