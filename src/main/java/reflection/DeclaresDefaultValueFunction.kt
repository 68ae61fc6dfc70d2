/*
 * Maps a Kotlin reflection value parameter descriptor to whether it declares a default value;
 * other inputs throw ClassCastException.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as V_2

object DeclaresDefaultValueFunction : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val parameter: V_2 = value as V_2
        return parameter.declaresDefaultValue()
    }
}
