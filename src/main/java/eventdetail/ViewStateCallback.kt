/*
 * invoke only delegates to the fragment's loadArguments, so the reload uses whatever arguments the
 * fragment holds at that time.
 */
package eventdetail

/**
 * The retry of the event screen's error state: loads the event from the arguments again.
 */
class ViewStateCallback(val kind: Int, val fragment: EventDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadArguments()
    }
}
