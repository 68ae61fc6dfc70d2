/*
 * Gathers many unrelated interface implementations in one class that keeps no state besides kind.
 * It covers identity mappings, a list supplier, a view translation by offset, parsing a settings
 * JSON object into T3.c_2, version lookups through d_2, media sources from file descriptors and
 * card padding updates. The companion binary-searches sorted, newline-separated byte entries and
 * builds instances from style attributes through the six-argument constructor. The secondary
 * constructors set kind to 5 and 4.
 */
package app.webview.util

import E8.p_2
import O3.v0_2
import S0.l_2
import T3.e_2
import T6.J_2
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.view.View
import com.google.android.gms.internal.measurement.K1_2
import com.bumptech.glide.load.model.GlideUrl as g_2
import com.bumptech.glide.load.model.ModelLoader as q_2
import com.bumptech.glide.load.model.ModelLoaderFactory as r_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory as w_2
import h1.y_2
import java.io.InputStream
import java.nio.charset.StandardCharsets
import k1.D_2
import org.json.JSONException
import org.json.JSONObject
import q1.m_2
import dynamite.d_2
import java.io.IOException

/**
 * kind only affects toString: 0 prints IdentityFunction, and every other value uses the default.
 */
class ResourceParser(val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any>, e_2, l_2, r_2, D_2, k6.f_2, m_2, w2.b_2, y1.a_2 {
    /**
     * Sends the sides of rect to u2.a_2.d in the order left, top, right, bottom. The instance gets
     * kind 5.
     */
    constructor(firstColor: ColorStateList?, secondColor: ColorStateList?, thirdColor: ColorStateList?, size: Int, shapeModel: q3.l_2, rect: Rect) : this(5) {
        u2.a_2.d(rect.left)
        u2.a_2.d(rect.top)
        u2.a_2.d(rect.right)
        u2.a_2.d(rect.bottom)
    }

    /**
     * The instance gets kind 4.
     */
    constructor(first: b3.c_2, second: b3.c_2) : this(4) {
        if (!(0.0f <= 0.0f)) throw IllegalArgumentException()
    }

    override fun toString(): String {
        return when(kind) {
            0 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    override fun a(i: Int): Int {
        return i
    }

    /**
     * Returns obj itself, as a does for i, so both act as identity maps.
     */
    override fun apply(obj: Any): Any {
        return obj
    }

    /**
     * Makes a new empty ArrayList on each call, so no two callers share one.
     */
    override fun b(): Any {
        return ArrayList<Any?>()
    }

    /**
     * The translation is -offset * f. For example, with an offset of 10, f = -1 gives 10. Below
     * -1.5 the sign flips, so f = -2 gives -20 rather than 20.
     */
    override fun c(view: View, f: Float) {
        val mNextItemVisibleOffset = v0_2.k(49)

        val itemHorizontalTranslation = -mNextItemVisibleOffset * f
        if (f < -1.5) { // (-Infinity, -1.5)
            view.translationX = -itemHorizontalTranslation
        } else if (f <= 1) { // [-1.5, 1]
            view.translationX = itemHorizontalTranslation
        } else { // (1, +Infinity]
            view.translationX = itemHorizontalTranslation
        }
    }

    /**
     * Every key has a default except features, which getJSONObject requires, so JSON without it
     * throws JSONException.
     */
    @Throws(JSONException::class)
    override fun d(source: J_2, json: JSONObject): T3.c_2 {
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionSettingsData: p_2
        // Without a session object, the limit is read from an empty object and so falls back to 8.
        // The second argument is false in both branches.
        if (json.has("session")) {
            val jsonSession = json.getJSONObject("session")
            val maxCustomExceptionEvents = jsonSession.optInt("max_custom_exception_events", 8)
            sessionSettingsData = E8.p_2(maxCustomExceptionEvents, false)
        } else {
            val maxCustomExceptionEvents = JSONObject().optInt("max_custom_exception_events", 8)
            sessionSettingsData = E8.p_2(maxCustomExceptionEvents, false)
        }
        val jsonFeatures = json.getJSONObject("features")
        val collectReports = jsonFeatures.optBoolean("collect_reports", true)
        val collectAnrs = jsonFeatures.optBoolean("collect_anrs", false)
        val collectBuildIds = jsonFeatures.optBoolean("collect_build_ids", false)
        val featureFlagData =
            T3.b_2(collectReports, collectAnrs, collectBuildIds)
        // With no expires_at and no cache_duration, 3600 * 1000L adds 3,600,000 ms to now. The
        // 1000L makes the product a Long, so it does not overflow Int.
        val expiresAtMillis: Long
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at")
        } else {
            // Compute it from the cache duration.
            expiresAtMillis = cacheDuration * 1000L + System.currentTimeMillis()
        }
        return T3.c_2(
            expiresAtMillis,
            sessionSettingsData,
            featureFlagData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    /**
     * f and g pass straight to d_2.d and d_2.a. WebViewHelper.a compares g's result with f's
     * result taken with flag true.
     */
    override fun f(context: Context, name: String, flag: Boolean): Int {
        return d_2.d(context, name, flag)
    }

    override fun g(context: Context, name: String): Int {
        return d_2.a(context, name)
    }

    /**
     * source must be a ParcelFileDescriptor. Null or any other type makes the cast throw before
     * the extractor is touched.
     */
    @Throws(IOException::class)
    override fun h(extractor: MediaExtractor, source: Any?) {
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    companion object {
        /**
         * Binary-searches the sorted, newline-separated entries of [reversedDomainBytes] for the
         * labels of [dictionary], starting at [dictionaryIndex] and joined with dots.
         *
         * @return The matching entry, or null if there is no match.
         */
        fun findRule(
            reversedDomainBytes: ByteArray, dictionary: Array<ByteArray>, dictionaryIndex: Int): String? {
            // The bounds are byte offsets, not entry indexes. Every entry, the last one included,
            // must end in a newline byte, because the forward scan stops only there.
            var domainOffset = 0
            var domainLimit = reversedDomainBytes.size
            while (domainOffset < domainLimit) {
                // Example: for bytes a\nb\nc\n and the key b, mid 3 is a newline, so the next
                // entry, c, is compared. Since b < c, the limit becomes 3. Mid 1 then yields entry
                // b at offset 2, which matches and is returned.
                val midOfDomain = (domainOffset + domainLimit) / 2
                // Scan back to the newline that ends the previous entry.
                var domainStart = midOfDomain
                // Stops at -1 when no newline precedes mid, so the first entry starts at offset 0.
                while (domainStart > -1) {
                    if (reversedDomainBytes[domainStart] != 10.toByte()) {
                        domainStart--
                    } else break
                }
                val previousEntryEnd = domainStart
                domainStart += 1

                // Scan forward to the newline that ends this entry.
                var skippedRuleEntry = 1
                // The count starts at 1, so an entry is taken to be at least one byte long.
                while (true) {
                    if (reversedDomainBytes[domainStart + skippedRuleEntry] != 10.toByte()) {
                        skippedRuleEntry++
                    } else break
                }
                val domainEnd = domainStart + skippedRuleEntry
                val entryLength = domainEnd - domainStart

                var ruleOffset = dictionaryIndex
                var bytesMatched = 0
                var entryIndex = 0
                // When set, the next key byte compared is a dot instead of a label byte.
                var usePlainDotByte = false
                var byteDifference: Int
                while (true) {
                    val ruleByte: Int
                    if (usePlainDotByte) {
                        usePlainDotByte = false
                        ruleByte = '.'.code
                    } else {
                        // Both bytes are read as unsigned, so bytes 128 to 255 count as larger
                        // than ASCII bytes.
                        ruleByte = dictionary[ruleOffset][bytesMatched].toInt() and 0xff
                    }
                    val reversedDomainByte = reversedDomainBytes[domainStart + entryIndex].toInt() and 0xff

                    byteDifference = ruleByte - reversedDomainByte
                    if (byteDifference != 0) break

                    entryIndex++
                    bytesMatched++

                    if (entryIndex == entryLength) break
                    // The current label still has bytes left, so comparison continues within it.
                    if (dictionary[ruleOffset].size != bytesMatched) continue
                    // The last label is used up while the entry still has bytes, so the loop ends
                    // with byteDifference 0 and the length check below decides the direction.
                    if (ruleOffset == dictionary.size - 1) break
                    // Continue with the next label, separated by a dot.
                    ruleOffset++
                    usePlainDotByte = true
                    // The following increment turns -1 into 0, so the next label is read from its
                    // first byte once the dot has been compared.
                    bytesMatched = -1
                }

                // A key that sorts before this entry keeps only the bytes before the preceding
                // newline. A key that sorts after it moves past this entry's newline.
                if (byteDifference < 0) {
                    domainLimit = previousEntryEnd
                } else if (byteDifference > 0) {
                    domainOffset = domainEnd + 1
                } else {
                    // The compared bytes are equal; compare the lengths left on both sides.
                    val entryBytesLeft = entryLength - entryIndex
                    // Counts the key bytes not yet compared: the rest of the current label plus
                    // every later label.
                    var labelBytesLeft = dictionary[ruleOffset].size - bytesMatched
                    for (index in ruleOffset + 1 until dictionary.size) {
                        labelBytesLeft += dictionary[index].size
                    }
                    // A full match needs equal remaining lengths, and otherwise the shorter side
                    // sorts first. For example, key b against entry bc leaves 0 key bytes against
                    // 1 entry byte, so the search moves to earlier entries.
                    if (labelBytesLeft < entryBytesLeft) {
                        domainLimit = previousEntryEnd
                    } else if (labelBytesLeft > entryBytesLeft) {
                        domainOffset = domainEnd + 1
                    } else {
                        return String(reversedDomainBytes, domainStart, entryLength, StandardCharsets.UTF_8)
                    }
                }
            }
            // Reached once the bounds meet, which includes an empty byte array.
            return null
        }

        fun createCalendarItemStyle(styleResId: Int, context: Context): ResourceParser {
            u2.a_2.c("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val obtainStyledAttributes =
                context.obtainStyledAttributes(styleResId, T2.a_2.s)
            // Indices 0, 2, 1 and 3 give the left, top, right and bottom of the Rect, each 0 when
            // unset.
            val dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val rect = Rect(
                dimensionPixelOffset,
                dimensionPixelOffset2,
                dimensionPixelOffset3,
                dimensionPixelOffset4
            )
            // Colors come from indices 4, 9 and 7 and the size from 8. The shape uses the resource
            // ids at 5 and 6, and the size and ids default to 0.
            val firstColor = v0_2.r(context, obtainStyledAttributes, 4)
            val secondColor = v0_2.r(context, obtainStyledAttributes, 9)
            val thirdColor = v0_2.r(context, obtainStyledAttributes, 7)
            val dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0)
            val shapeModel = q3.l_2.a(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                q3.a_2(0)
            )
                .a()
            // Recycled only after the last read, since a TypedArray must not be read after
            // recycle.
            obtainStyledAttributes.recycle()
            return ResourceParser(
                firstColor,
                secondColor,
                thirdColor,
                dimensionPixelSize,
                shapeModel,
                rect
            )
        }
    }

    /**
     * Throws NameNotFoundException when packageManager has no such package. The signatures array
     * may be null, so the return type is nullable.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Follows the same cast rule as h, here for a metadata retriever.
     */
    override fun k(retriever: MediaMetadataRetriever, source: Any?) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Asks the factory for a loader from g_2 to InputStream and wraps it in y_2 with the argument
     * 1.
     */
    override fun w0(factory: w_2): q_2 {
        return y_2(factory.c(g_2::class.java, InputStream::class.java), 1)
    }

    fun updateCardPadding(viewBinder: K1_2, radius: Float) {
        val border = (viewBinder.b as Drawable) as s.b_2
        val card = viewBinder.c as s.a_2
        val useCompatPadding = card.getUseCompatPadding()
        val preventCornerOverlap = card.getPreventCornerOverlap()
        if (radius != border.e || border.f != useCompatPadding
            || border.g != preventCornerOverlap
        ) {
            // Runs only when the radius or a flag changed, so repeated calls with the same values
            // do no redraw.
            border.e = radius
            border.f = useCompatPadding
            border.g = preventCornerOverlap
            border.b(null)
            border.invalidateSelf()
        }
        // Without compat padding, the content gets no inset at all.
        if (!card.getUseCompatPadding()) {
            viewBinder.H(0, 0, 0, 0)
            return
        }
        // This is the border just updated, so currentRadius equals radius.
        val border2 = (viewBinder.b as Drawable) as s.b_2
        val currentRadius = border2.e
        val shadow = border2.a
        // The padding rounds up, so 4.2 becomes 5. Left and right take the horizontal value, and
        // top and bottom take the vertical one.
        val hPadding = Math.ceil(s.c_2.a(currentRadius, shadow, card.getPreventCornerOverlap()).toDouble())
            .toInt()
        val vPadding = Math.ceil(s.c_2.b(currentRadius, shadow, card.getPreventCornerOverlap()).toDouble())
            .toInt()
        viewBinder.H(hPadding, vPadding, hPadding, vPadding)
    }
}
