package context

import dagger.hilt.internal.GeneratedComponentManager

/**
 * Finds the component of an injected activity, the one its members and presenters come from.
 */
object ActivityContext {

    /**
     * The activity must be a component holder, or the cast throws.
     */
    @JvmStatic
    fun componentOf(activity: Any): Any = (activity as GeneratedComponentManager<*>).generatedComponent()
}
