/*
 * Packs many small callbacks into one lambda class, with `variant` choosing what invoke does with
 * its single argument. Variant 0 casts the argument to AddressPickerViewModel and returns a
 * Boolean name match. Every other variant casts it to a FunctionEnhancementBuilder, passes
 * `functionName` and Types qualifiers to its parameter, returns or returnsPrimitive calls, and
 * returns Unit. The caller must pass an argument of the class its variant expects, or the cast
 * throws ClassCastException. Both fields are read-only, so one instance can be invoked repeatedly
 * with the same effect.
 */
package app.dispatch

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType as PrimitiveType
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers as ArgType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder as FunctionBuilder
import typeinfo.Types

// Variant 0 matches an item by name; the other variants describe a function signature on the builder.
class FunctionSpecLambda(val functionName: String, val variant: Int) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * Declared to return Any so one signature covers the Boolean of variant 0 and the Unit of the
     * builder variants.
     */
    override fun invoke(p1: Any?): Any {
        val unit = Unit
        when (variant) {
            0 -> {
                val viewModel = p1 as AddressPickerViewModel
                // For example, with functionName "home", an item named "home" gives true and
                // "Home" gives false, since the comparison is case-sensitive.
                return viewModel.name == functionName
            }
            1 -> {
                val builder = p1 as FunctionBuilder
                // One parameter call with two qualifiers, whereas variant 3 makes two calls with
                // one qualifier each.
                builder.parameter(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING))
                return unit
            }
            2 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                return unit
            }
            3 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                // Repeating the call adds another entry, so this variant records two one-qualifier
                // parameters.
                builder.parameter(functionName, Types.STRING)
                return unit
            }
            4 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                // The return description is set after the parameter, in call order.
                builder.returns(functionName, Types.STRING)
                return unit
            }
            5 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.returns(functionName, Types.STRING)
                return unit
            }
            6 -> {
                val builder = p1 as FunctionBuilder
                builder.returns(functionName, Types.STRING)
                return unit
            }
            7 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING))
                // The primitive overload takes no name, so functionName is used only by the
                // parameter call.
                builder.returnsPrimitive(PrimitiveType.BOOLEAN)
                return unit
            }
            8 -> {
                val builder = p1 as FunctionBuilder
                builder.returns(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING))
                return unit
            }
            9 -> {
                val builder = p1 as FunctionBuilder
                // Variants 8 and 9 make identical calls, as do 1 and 10, and 12 and 13.
                builder.returns(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING))
                return unit
            }
            10 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING))
                return unit
            }
            11 -> {
                val builder = p1 as FunctionBuilder
                // Three qualifiers in one parameter call; variant 15 passes four.
                builder.parameter(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING, Types.STRING))
                return unit
            }
            12 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.returns(functionName, Types.INT)
                return unit
            }
            13 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.returns(functionName, Types.INT)
                return unit
            }
            14 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.returnsPrimitive(PrimitiveType.BOOLEAN)
                return unit
            }
            15 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, *arrayOf<ArgType>(Types.STRING, Types.STRING, Types.STRING, Types.STRING))
                return unit
            }
            16 -> {
                val builder = p1 as FunctionBuilder
                // Qualifiers are passed in argument order, here STRING then CHAR.
                builder.returns(functionName, Types.STRING, Types.CHAR)
                return unit
            }
            17 -> {
                val builder = p1 as FunctionBuilder
                builder.returns(functionName, Types.CHAR)
                return unit
            }
            18 -> {
                val builder = p1 as FunctionBuilder
                // Same two qualifiers as variant 16, but applied to a parameter instead of the
                // return.
                builder.parameter(functionName, Types.STRING, Types.CHAR)
                return unit
            }
            19 -> {
                val builder = p1 as FunctionBuilder
                builder.returns(functionName, Types.INT)
                return unit
            }
            20 -> {
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.returnsPrimitive(PrimitiveType.BOOLEAN)
                return unit
            }
            else -> {
                // Reached for 21 and any other value, including negatives: two one-qualifier
                // parameters plus a primitive Boolean return, one parameter fewer than variant 14.
                val builder = p1 as FunctionBuilder
                builder.parameter(functionName, Types.STRING)
                builder.parameter(functionName, Types.STRING)
                builder.returnsPrimitive(PrimitiveType.BOOLEAN)
                return unit
            }
        }
    }
}
