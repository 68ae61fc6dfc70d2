/*
 * Defers a presenter setMode call, keeping its animated flag, service type and clearRegion flag
 * until invoke runs.
 */
package addresspicker

internal class DeferredGeozoneCall(private val cls: AddressPickerPresenter,
                                   private val animated: Boolean, private val callback: ServiceType, private val clearRegion: Boolean) : Function0<Any?> {
        override fun invoke(): Any? {
            cls.setMode(animated, callback, clearRegion)
            return Unit
        }
}
