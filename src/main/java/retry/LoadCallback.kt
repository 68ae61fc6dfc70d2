/*
 * Wraps the presenter and event id in a Function0, so each invoke repeats the same loadEvent call
 * and returns Unit.
 */
package retry

import eventdetail.EventDetailPresenter

/**
 * The action the event detail presenter keeps to repeat its load of the event [id].
 */
class LoadCallback(
    val presenter: EventDetailPresenter,
    val id: Int,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        presenter.loadEvent(id)
        return Unit
    }
}
