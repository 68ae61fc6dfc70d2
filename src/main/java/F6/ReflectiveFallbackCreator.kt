/*
 * A no-argument function that returns a new ReflectiveFallbackViewCreator on every call. The
 * companion holds one shared instance of the function.
 */
package F6

import io.github.inflationx.viewpump.internal.ReflectiveFallbackViewCreator

// Supplies the reflection-based fallback view creator.
class ReflectiveFallbackCreator : () -> Any {

    override fun invoke(): Any {
        return ReflectiveFallbackViewCreator()
    }

    companion object {
        val instance = ReflectiveFallbackCreator()
    }
}
