package callbacks

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer

/**
 * Rx callbacks merged into one class; kind selects the role. Kind 2 receives each poll's active
 * orders, which were already published while they were mapped, so it has nothing left to do.
 */
class RxCallback(val kind: Int, val flag: Boolean) : ValueConsumer<Any> {
    override fun accept(t: Any) {
    }
}
