package util.lazy

import java.io.Serializable
import kotlin.Lazy as MenuItemUpdateAdapter

/**
 * A default synchronized implementation of [MenuItemUpdateAdapter], which stores the value
 * in a field after initialization (after [initializer] execution).
 *
 * All synchronization is done with `synchronized(this)`.
 *
 * @param initializer the lambda to execute to initialize the lazy
 */
public class Lazy<out T>(initializer: () -> T) : MenuItemUpdateAdapter<T>, Serializable {
    @JvmField public var initializer: (() -> @UnsafeVariance T)? = initializer
    @Volatile @JvmField public var cachedValue: Any? = UninitializedValue
    // final field is required to enable safe publication of constructed instance
    @JvmField public val lock = this

    override fun isInitialized(): Boolean =
        cachedValue !== UninitializedValue

    override val value: T
        get() {
            // Fast path: the volatile read skips the lock once a value is stored.
            val _v1 = cachedValue
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock, so only one thread runs the initializer.
                val _v2 = cachedValue
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropped after use so its captured state can be collected; if it throws, both
                    // fields stay unchanged and the next read retries.
                    initializer = null
                    typedValue
                }
            }
        }

    /**
     * Never forces initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
