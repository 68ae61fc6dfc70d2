/*
 * Small top-level helpers with no shared state: mappers from integer codes to flags, step indexes
 * or names, a hash combiner, StringBuilder concatenation wrappers, Mapbox expression builders, and
 * map and list wrappers. Each result depends only on the arguments, so the helpers can be called
 * in any order.
 */
package app.support

import androidx.recyclerview.widget.RecyclerView
import b4.a_2
import com.mapbox.maps.ObservableInterface
import com.mapbox.maps.Observer
import com.mapbox.maps.extension.style.expressions.generated.Expression
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * True only for codes 6 and 4. Every other code is false, including 1 to 3 and 5.
 */
fun isTerminalState(lifecycleState: Int): Boolean {
    if (lifecycleState == 6 || lifecycleState == 4) {
        return true
    }
    return false
}

/**
 * Returns codes 1 to 4 unchanged. Any other code, such as 0 or 5, throws NullPointerException
 * instead of returning a value.
 */
fun toStepIndex(lifecycleState: Int): Int {
    if (lifecycleState == 1) {
        return 1
    }
    if (lifecycleState == 2) {
        return 2
    }
    if (lifecycleState == 3) {
        return 3
    }
    if (lifecycleState == 4) {
        return 4
    }
    throw NullPointerException()
}

/**
 * Codes 1 and 2 are not final, and 3 and 4 are. Any other code throws NullPointerException, as in
 * toStepIndex.
 */
fun isFinalStep(lifecycleState: Int): Boolean {
    if (lifecycleState == 1 || lifecycleState == 2) {
        return false
    }
    if (lifecycleState == 3 || lifecycleState == 4) {
        return true
    }
    throw NullPointerException()
}

/**
 * Adds baseValue to the seed string's hash, then multiplies by prime, and Int overflow wraps. For
 * example, computeHash(3, 31, "a") gives 31 * (97 + 3) = 3100.
 */
fun computeHash(baseValue: Int, prime: Int, seedValue: String): Int {
    val seed = (seedValue.hashCode() + baseValue)
    return prime * seed
}

fun makeExpressionBuilder(expressions: Array<Expression>, parameterName: String, operation: String): Expression.ExpressionBuilder {
    return Expression.ExpressionBuilder(operation)
}

/**
 * The block configures the builder before build, so any arguments it adds end up in the returned
 * expression.
 */
fun buildStringExpression(parameterName: String, operation: String, block: (Expression.ExpressionBuilder) -> Unit): Expression {
    val builder = Expression.ExpressionBuilder(operation)
    block.invoke(builder)
    return builder.build()
}

fun concatWithInt(value: Int, prefix: String, suffix: String): String {
    val builder = StringBuilder(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun concatWithLong(value: Long, prefix: String): String {
    val builder = StringBuilder(prefix)
    builder.append(value)
    return builder.toString()
}

fun appendViewClass(recyclerView: RecyclerView, builder: StringBuilder): String {
    builder.append(recyclerView.C())
    return builder.toString()
}

fun concatTwo(a: String, b: String): String {
    val s = StringBuilder(a)
    s.append(b)
    return s.toString()
}

fun concatThree(a: String, b: String, c: String): String {
    val s = StringBuilder(a)
    s.append(b)
    s.append(c)
    return s.toString()
}

/**
 * The builder is appended through its toString, so the result holds its current text and later
 * edits to the builder do not change it.
 */
fun concatWithBuilder(prefix: String, builder: StringBuilder): String {
    val buffer = StringBuilder(prefix)
    buffer.append(builder as Any)
    return buffer.toString()
}

/**
 * Writes into the caller's builder, so the text and delimiter stay there after the call. The
 * returned string is the builder's whole content, not just the added part.
 */
fun appendWithChar(builder: StringBuilder, text: String, delimiter: Char): String {
    builder.append(text)
    builder.append(delimiter)
    return builder.toString()
}

fun safeFormat(locale: Locale, localeExpression: String, text: String, targetLocale: Locale, resultExpression: String): String {
    return text.toUpperCase(targetLocale)
}

/**
 * Appends in a different order from the parameters: tag, transitionTimestamp, value, weight,
 * dimension. So buildDescription("t", "v", 5, "d", 7) holds "t5v7d", and the builder itself is
 * returned for further appends.
 */
fun buildDescription(tag: String, value: String, transitionTimestamp: Int, dimension: String, weight: Int): StringBuilder {
    val buffer = StringBuilder(tag)
    buffer.append(transitionTimestamp)
    buffer.append(value)
    buffer.append(weight)
    buffer.append(dimension)
    return buffer
}

fun addPrivateClass(tag: Class<*>, name: a_2): HashMap<Class<*>, a_2> {
    val result = HashMap<Class<*>, a_2>()
    result.put(tag, name)
    return result
}

fun listOfExpression(observable: ObservableInterface, observableName: String, observer: Observer, observerName: String, value: String): List<String> {
    return listOf(value)
}

/**
 * Copies the map before wrapping it, so later changes to the argument are not seen and the result
 * rejects writes.
 */
fun mapObserverFactory(tag: HashMap<Any, Any>): Map<Any, Any> {
    return Collections.unmodifiableMap(HashMap(tag))
}

/**
 * Maps 1 to DECLARATION, 2 to FAKE_OVERRIDE, 3 to DELEGATION and 4 to SYNTHESIZED. Unknown codes
 * give the text "null", not a null reference.
 */
fun memberKindName(tag: Int): String {
    if (tag == 1) {
        return "DECLARATION"
    }
    if (tag != 2) {
        if (tag == 3) {
            return "DELEGATION"
        }
        if (tag == 4) {
            return "SYNTHESIZED"
        }
        return "null"
    }
    return "FAKE_OVERRIDE"
}

/**
 * Same scheme: 1 gives SUSPEND, 2 DROP_OLDEST, 3 DROP_LATEST, and anything else the text "null".
 */
fun bufferOverflowName(tag: Int): String {
    if (tag == 1) {
        return "SUSPEND"
    }
    if (tag != 2) {
        if (tag == 3) {
            return "DROP_LATEST"
        }
        return "null"
    }
    return "DROP_OLDEST"
}
