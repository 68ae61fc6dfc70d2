package util.lazy

import java.io.Serializable
import kotlin.Lazy

/**
 * An unsynchronized implementation of [Lazy], which stores the value in a field
 * after initialization (after [initializer] execution).
 *
 * No synchronization is performed on the instance, so no guarantees about thread visibility of
 * initialization are provided.
 * Use this implementation only when you are sure that the value will be always initialized
 * from the same thread where usage from different threads is expected later.
 * If you need to initialize value atomically, use the [Lazy] implementation instead.
 */
public class UnsynchronizedLazy<out T> : Lazy<T>, Serializable {
    @JvmField public var initializer: (() -> @UnsafeVariance T)? = null
    @JvmField public var cachedValue: Any? = UninitializedValue

    override fun isInitialized(): Boolean =
        cachedValue !== UninitializedValue

    override val value: T
        get() {
            // Not locked: two threads reading at once can both run the initializer.
            if (cachedValue === UninitializedValue) {
                cachedValue = initializer!!()
                // Released after use; if the initializer throws, nothing changes and the next read
                // retries.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
