/*
 * Static helpers used across the app: price candidate rounding and currency-labelled formatting,
 * Bundle building, argument and range checks, certificate pin strings, trace and instant-app
 * probes, duration text, and a few type-projection and name helpers. Most methods are stateless.
 * isInstantApp2 keeps its result in cachedInstantApp together with the appContext it was computed
 * for, under the object's lock. isTraceEnabled lazily fills traceTagApp and isTagEnabledMethod the
 * first time it has to fall back to reflection. distributePrice builds its candidates through
 * roundToMultiples, and formatPrice and formatPriceWithCurrency both take their currency label
 * from getCurrency.
 */
package app.util2

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as S_2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import com.telvavik.deliveryguru.utils.AppPreferences

import kotlin.reflect.jvm.internal.impl.name.Name as f_2

import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

import l8.d_2

import okio.ByteString as g_2

import numbers.isPositive
import numbers.isZero

import com.google.android.gms.common.internal.Preconditions as D_2

import pricing.SpecialCase

import r8.n_2

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes as G_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as O_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as P_2
import y8.T_2
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType as x_2

import z7.J_2

object PriceFormatter {
    @JvmField
    var workerThread: Thread? = null

    /** Cached result of [isInstantApp2] for [appContext]. */
    @JvmField
    var cachedInstantApp: Boolean? = null

    /** Application context the cached instant-app result belongs to. */
    @JvmField
    var appContext: Context? = null

    /** Value of Trace.TRACE_TAG_APP, read via reflection. */
    @JvmField
    var traceTagApp: Long = 0

    /** Trace.isTagEnabled, looked up via reflection. */
    @JvmField
    var isTagEnabledMethod: Method? = null

    @JvmStatic
    fun emitOnce(emitter: H6.f_2, wip: AtomicInteger, notification: Z6.c_2) {
        // getAndIncrement returns the old count, so only the caller that finds it at zero emits.
        // Later callers only bump the counter. If notification.b() gives a throwable it goes to
        // onError; otherwise emitter.a() is called.
        if (wip.getAndIncrement() == 0) {
            val ex = notification.b()
            if (ex != null) {
                emitter.onError(ex)
            } else {
                emitter.a()
            }
        }
    }

    @JvmStatic
    fun scanParents(ic: InputConnection?, editorInfo: EditorInfo, currentView: View) {
        if (ic != null && editorInfo.hintText == null) {
            var v: ViewParent? = currentView.parent
            while (v is View) {
                v = v.parent
            }
        }
    }

    @JvmStatic
    fun G3.t_2.wrapWithAnnotations(annotationsOwner: Y7.b_2): U7.c_2 {
        return U7.c_2(
            this,
            annotationsOwner, false
        )
    }

    /**
     * Synchronized because cachedInstantApp and appContext are read and written together as one
     * cache entry.
     */
    @Synchronized
    @JvmStatic
    fun isInstantApp2(context: Context): Boolean {
        val actualAppContext = context.applicationContext
        // The cache is reused only for the same application context instance, compared by
        // identity. A different context forces a fresh probe.
        if (appContext == null || cachedInstantApp == null || appContext !== actualAppContext) {
            // Cleared first so that if the probe below throws, the next call finds no cached value
            // and retries.
            cachedInstantApp = null
            // When s2.b_2.b() is true the PackageManager answers directly. Otherwise the
            // instant-apps runtime class is looked up, and finding it counts as running as an
            // instant app.
            cachedInstantApp = if (s2.b_2.b()) {
                actualAppContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (ignored: ClassNotFoundException) {
                    false
                }
            }
            appContext = actualAppContext
        }
        // Non-null here because either the branch above just assigned it or the cache check
        // already required it.
        return cachedInstantApp!!
    }

    @JvmStatic
    fun requireNotNull(value: Any?, lazyMessage: String) {
        if (value == null) {
            throw NullPointerException(lazyMessage) as Throwable
        }
    }

    @JvmStatic
    fun checkProvidesResult(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method") as Throwable
        }
    }

    @JvmStatic
    fun setOutlinePath(outline: Outline, path: Path) {
        // API 30 and up go through g3.b_2. API 29 uses g3.a_2 and drops an
        // IllegalArgumentException, leaving the outline as it was. Older levels call g3.a_2 only
        // for convex paths.
        if (Build.VERSION.SDK_INT >= 30) {
            g3.b_2.a(outline, path)
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                g3.a_2.a(outline, path)
            } catch (e: IllegalArgumentException) {
                // ignored
            }
        } else {
            if (path.isConvex) {
                g3.a_2.a(outline, path)
            }
        }
    }

    @JvmStatic
    fun stripPrefix(
        str: f_2,
        prefix: String,
        replacementPrefix: String?,
        flags: Int
    ): f_2? {
        // Bit 4 set: lowercase the remainder; bit 8 set: ignore replacementPrefix
        val ensureLower = (flags and 4) != 0
        // A set 8 flag overrides any replacementPrefix, so the rename path below is skipped even
        // when one is passed.
        val replacement = if ((flags and 8) != 0) null else replacementPrefix
        if (str.b) return null
        val s = str.c()
        // The prefix must be followed by at least one character. With prefix "get", "get" alone
        // and "other" both give null.
        if (!s.startsWith(prefix) || s.length == prefix.length) return null
        val next = s[prefix.length]
        // A lowercase ASCII letter right after the prefix rejects the name, so "getter" fails for
        // prefix "get" while "getName" continues.
        if (next in 'a'..'z') return null
        if (replacement != null) {
            return f_2.e(replacement + s.removePrefix(prefix))
        }
        // Without the lowercase flag the original name object is returned as-is.
        if (!ensureLower) return str
        var result = s.removePrefix(prefix)
        if (result.isNotEmpty()) {
            if (J_2.H(0, result)) {
                // If J_2.H holds at index 0 but not at index 1, or the rest is one character, only
                // an A–Z first character is lowercased.
                if (result.length == 1 || !J_2.H(1, result)) {
                    val first = result[0]
                    if (first in 'A'..'Z') {
                        result = first.lowercaseChar().toString() + result.substring(1)
                    }
                } else {
                    val firstLowercaseIndex = result.indices.firstOrNull { !J_2.H(it, result) }
                    // In this branch H holds at indices 0 and 1, so the first failing index is at
                    // least 2. For a first failure at index 3, endIndex is 2: characters 0..1 go
                    // through J_2.U and the text from index 2 on is kept. If H never fails, the
                    // whole rest goes through J_2.U.
                    val endIndex = firstLowercaseIndex?.minus(1) ?: result.length
                    val toBeLowercased = result.substring(0, endIndex)
                    result = J_2.U(toBeLowercased) + result.substring(endIndex)
                }
            }
        }
        // The rebuilt text becomes a name only if f_2.f accepts it; otherwise the result is null.
        return if (f_2.f(result)) f_2.e(result) else null
    }

    @JvmStatic
    fun mapTypeArguments(ownTypes: T_2): T_2 {
        return when (ownTypes) {
            is y8.t_2 -> {
                // zip pairs ownTypes.c with ownTypes.b by position and stops at the shorter list,
                // so unmatched trailing entries are dropped.
                val projections = ownTypes.c.zip(ownTypes.b).map { (projection, parameter) ->
                    captureProjection(projection, parameter)
                }
                y8.t_2(ownTypes.b, projections.toTypedArray(), true)
            }
            else -> {
                d_2(ownTypes, true)
            }
        }
    }

    @JvmStatic
    fun captureProjection(projection: O_2, parameter: S_2?): O_2 {
        // A null parameter, or projection.a() equal to 1, returns the projection unchanged.
        if (parameter != null && projection.a() != 1) {
            if (parameter.H() == projection.a()) {
                val result: P_2
                // When projection.c() is true the type is wrapped in a LazyWrappedType, so
                // projection.b() is evaluated on first use rather than now.
                if (projection.c()) {
                    val noLocks = x8.l_2.e
                    val lazyType = x_2(noLocks) { projection.b() }
                    result = P_2(1, lazyType)
                } else {
                    result = P_2(projection.b())
                }
                return result
            }
            // Otherwise a captured type is built from the projection with G_2.c attributes and
            // returned with kind 1.
            val constructor = l8.c_2(projection)
            val attributes = G_2.c
            val capturedType = l8.a_2(projection, constructor, false, attributes)
            return P_2(1, capturedType)
        }
        return projection
    }

    @JvmStatic
    fun compareNullable(thisValue: Comparable<Any?>?, other: Comparable<Any?>?): Int {
        // Identity is checked first, so two nulls compare equal. Null then sorts before any
        // non-null value: (null, 5) gives -1 and (5, null) gives 1.
        if (thisValue === other) return 0
        if (thisValue == null) return -1
        if (other == null) return 1
        return thisValue.compareTo(other)
    }

    @JvmStatic
    fun distributePrice(price: BigDecimal, standardPrecision: List<Int>, oddTuples: List<SpecialCase>): ArrayList<BigDecimal> {
        val distributedAmounts = ArrayList<BigDecimal>()

        // Standard candidates round the full price up to each precision with no offset.
        distributedAmounts.addAll(roundToMultiples(price, standardPrecision, BigDecimal.ZERO))

        for (specialCase in oddTuples) {
            val offsetBigDecimal = specialCase.offset.toBigDecimal()
            // Offsets at or above the price are skipped, so the amount that gets rounded is always
            // positive.
            if (price <= offsetBigDecimal) continue

            val amountMinusOffset = price.subtract(specialCase.offset.toBigDecimal())
            val precisionList = listOf(specialCase.precision)

            // Example: price 47, offset 5, precision 10 rounds 42 up to 50 and adds 5, giving 55.
            // With standard precision [10] this adds 50, and the result is [50, 55].
            val results = roundToMultiples(amountMinusOffset, precisionList, specialCase.offset.toBigDecimal())
            distributedAmounts.addAll(results)
        }

        // Duplicates from different precisions collapse, values rejected by isPositive are
        // dropped, and the rest are sorted ascending.
        return distributedAmounts
            .distinct()
            .filter { it.isPositive() }
            .sorted()
            .let { ArrayList(it) }
    }

    @JvmStatic
    fun roundToMultiples(amount: BigDecimal, multiples: List<Int>, offset: BigDecimal): ArrayList<BigDecimal> {
        return multiples.map { multiple ->
            val multipleBigDecimal = BigDecimal.valueOf(multiple.toLong())
            // divideAndRemainder returns the integral quotient and the remainder. For 42 and 10
            // that is [4, 2], which gives (4 + 1) * 10 = 50. A zero multiple makes BigDecimal
            // throw ArithmeticException.
            val values = amount.divideAndRemainder(multipleBigDecimal)
            val remainder = values[1]
            val roundedValue = if (remainder.isZero()) BigDecimal.ZERO else (values.first() + BigDecimal.ONE) * multipleBigDecimal
            roundedValue + offset
        }.let { ArrayList(it) }
    }

    @JvmStatic
    fun formatPrice(context: Context, price: BigDecimal): String {
        val formatter = DecimalFormat()
        val priceString = formatter.format(price.toDouble())
        // The formatted number and the currency label are passed as the two format arguments of a
        // string resource.
        return context.getString(2131886620, priceString, getCurrency(context))
    }

    @JvmStatic
    fun formatPriceWithCurrency(context: Context, price: String): String {
        return price + " " + getCurrency(context)
    }

    @JvmStatic
    fun getCurrency(context: Context): String {
        // Each of the five ordinals maps to its own string resource. A sixth enum constant would
        // throw NoWhenBranchMatchedException until a branch is added here.
        return when (AppPreferences.getCurrencyCode2().ordinal) {
            0 -> context.getString(2131886256)
            1 -> context.getString(2131886257)
            2 -> context.getString(2131886254)
            3 -> context.getString(2131886253)
            4 -> context.getString(2131886255)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun isInAllowedSet(descriptor: I7.e_2): Boolean {
        val classIds = F7.d_2.a

        // Returns true only when k8.e_2.l accepts the descriptor and its looked-up id's f() value
        // is contained in F7.d_2.a.
        if (k8.e_2.l(descriptor)) {
            val allowedClassIds = F7.d_2.a
            val classId = o8.d_2.f(descriptor)

            if (classId?.f() in allowedClassIds) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun isTraceEnabled(): Boolean {
        var enabled = false
        // Trace.isEnabled is tried first while no reflective method is cached. On platforms
        // without it, the linkage errors fall through to the reflective path.
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled()
            }
        } catch (e: NoSuchMethodError) {
        } catch (e: NoClassDefFoundError) {
        }

        try {
            // Fall back to Trace.isTagEnabled(TRACE_TAG_APP) via reflection
            if (isTagEnabledMethod == null) {
                // The tag value and method are looked up once and cached. Once they are set, later
                // calls skip the direct Trace.isEnabled attempt.
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
            }
            enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            // A failure inside isTagEnabled itself is rethrown: RuntimeException causes as they
            // are, anything else wrapped. Lookup failures are only logged and leave the result
            // false.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
        }
        return enabled
    }

    @JvmStatic
    fun formatDuration(durationNs: Long): String {
        // Adding or subtracting half a unit before truncating division rounds half away from zero.
        // The 999_500 thresholds switch to the next unit when rounding would reach 1000. Example:
        // 1_499_999 ns gives (1_499_999 + 500_000) / 1_000_000 = 1, shown as "  1 ms". -1_500 ns
        // gives -2 µs. The seconds text has a trailing space so it matches the two-character
        // units, and the result is padded to 6 characters.
        return String.format("%6s", when {
            durationNs <= -999_500_000 -> "" + (durationNs - 500_000_000) / 1_000_000_000 + " s "
            durationNs <= -999_500 -> "" + (durationNs - 500_000) / 1_000_000 + " ms"
            durationNs <= 0 -> "" + (durationNs - 500) / 1_000 + " \u00b5s"
            durationNs < 999_500 -> "" + (durationNs + 500) / 1_000 + " \u00b5s"
            durationNs < 999_500_000 -> "" + (durationNs + 500_000) / 1_000_000 + " ms"
            else -> "" + (durationNs + 500_000_000) / 1_000_000_000 + " s "
        })
    }

    @JvmStatic
    fun logMessage(task: b9.a_2, queue: b9.c_2, action: String) {
        b9.d_2.i.fine("${queue.f} ${"%-22s".format(action)}: ${task.c}")
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun X509Certificate.sha256Hash(): g_2 {
        // The digest covers the certificate's encoded public key rather than the whole
        // certificate, so a reissued certificate with the same key gives the same pin.
        return Q3.a_2.p(publicKey.encoded).c("SHA-256")
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun pin(certificate: X509Certificate): String {
        return "sha256/" + certificate.sha256Hash().a()
    }

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
        // Presized to the pair count. The order of the checks below matters: Bundle and
        // CharSequence are tested before Parcelable, and arrays before Serializable, since arrays
        // are Serializable too.
        val bundle = Bundle(pairs.size)
        for ((key, value) in pairs) {
            when (value) {
                // A null value is stored as a null string under the key.
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    // Always non-null here because the value is an array. Its component type picks
                    // the put method, with String checked before CharSequence. Other serializable
                    // component types are stored whole via putSerializable.
                    val componentType = value.javaClass.componentType!!
                    @Suppress("UNCHECKED_CAST")
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) ->
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        String::class.java.isAssignableFrom(componentType) ->
                            bundle.putStringArray(key, value as Array<String>)
                        CharSequence::class.java.isAssignableFrom(componentType) ->
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        Serializable::class.java.isAssignableFrom(componentType) ->
                            bundle.putSerializable(key, value as Serializable)
                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }
                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)
                is Size -> M.c_2.a(bundle, key, value)
                is SizeF -> M.c_2.b(bundle, key, value)
                else -> {
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        return bundle
    }

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int) {
        // Zero passes; only negatives throw.
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so (-1, 2, 5) throws IndexOutOfBoundsException while
        // (3, 2, 5) throws IllegalArgumentException. toIndex equal to size is allowed.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    @JvmStatic
    fun fromBytes(bytes: ByteArray, creator: Parcelable.Creator<*>): p2.c_2 {
        D_2.j(creator)
        val parcel = Parcel.obtain()
        // unmarshall leaves the read position at the end, so it is reset to 0 before the creator
        // reads.
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        // The cast throws ClassCastException if the creator builds some other type.
        val result = creator.createFromParcel(parcel) as p2.c_2
        parcel.recycle()
        return result
    }

    /** Union of the name sets of all [scopes], or null as soon as one scope has none. */
    @JvmStatic
    fun collectNamesOrNull(scopes: Iterable<n_2>): HashSet<Any?>? {
        val result = HashSet<Any?>()
        for (scope in scopes) {
            // With no scopes at all the result is an empty set, not null.
            val names = scope.d() ?: return null
            result.addAll(names)
        }
        return result
    }

    @JvmStatic
    fun e8.f_2.qualifiedNameAt(index: Int): h8.b_2 {
        return h8.b_2.e(h(index), u(index))
    }

    @JvmStatic
    fun colorStateListOf(drawable: Drawable?): ColorStateList? {
        // A plain ColorDrawable becomes a single-colour list. ColorStateListDrawable exists only
        // from API 29. Anything else, including null, gives null.
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }

    @JvmStatic
    fun e8.f_2.nameAt(index: Int): f_2 {
        return f_2.d(getString(index))
    }
}
