/*
 * Gives any KProperty1, of whatever receiver and value type, a shorter name.
 */
package properties

import kotlin.reflect.KProperty1

typealias PropertyAccessor = KProperty1<*, *>
