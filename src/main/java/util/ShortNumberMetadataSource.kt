/*
 * Gathers unrelated callback adapters on one class, plus static byte and text helpers in its
 * companion; the methods share no state. Instance methods choose between local and remote module
 * versions, make SHA-256 digest holders, collapse repeated stack frames, point media readers at
 * asset descriptors, rebuild named components around a wrapped factory, and turn an invalid-token
 * API error into a token refresh source. The companion decodes Base64 and hex, encodes UTF-8 and
 * wraps bytes in ByteBlock values. It also deletes text around a collapsed cursor, using a helper
 * that walks whole code points so surrogate pairs are never split.
 */
package util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import arrays.ByteArrays
import auth.AuthRepository
import bytes.Base64Alphabet
import okio.ByteString as ByteBlock
import callbacks.ResultConsumer
import checks.RangeChecks
import com.google.firebase.components.ComponentRegistrar
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.utils.AppPreferences
import common.DigestHolder
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as ModuleSelection
import com.google.firebase.components.Component as ComponentSpec
import app.di.AppComponent
import dynamite.AppContainer
import dynamite.ModuleLoader
import dynamite.ModuleSelector
import errors.ErrorResumer
import io.reactivex.rxjava3.internal.functions.Functions as Defaults
import hex.HexDigits
import interop.RxSingles
import lifecycle.ListenerHost
import com.bumptech.glide.manager.Lifecycle as ListenerRegistry
import com.bumptech.glide.manager.LifecycleListener as StartListener
import app.checkout3.AppResponseMapper as ResponseMapper
import mapping.ValueExtractor
import media.MediaInitializer
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import model.Record
import app.network.ApiError
import app.network.ApiErrorCode
import operators.CallbackSource
import operators.MappedSource
import com.bumptech.glide.util.pool.FactoryPools.Factory as ObjectFactory
import reactive.Source
import androidx.emoji2.text.EmojiSpan as MarkerSpan
import trace.StackTraceTrimmer
import wrappers.FactoryWrapper
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class ShortNumberMetadataSource : StackTraceTrimmer, ObjectFactory, MediaInitializer,
    ErrorResumer, MenuCallback, ListenerRegistry, ListenerHost,
    ModuleSelector, ValueExtractor
{
    // Selection is 0 when neither version exists, -1 when the local one is not older, else 1.
    override fun select(context: Context, moduleId: String, loader: ModuleLoader): ModuleSelection
    {
        val result = ModuleSelection()
        result.localVersion = loader.getLocalVersion(context, moduleId)
        val localVersion = result.localVersion
        var selection = 1
        var baseline = 0
        val remoteVersion: Int
        // A zero local version means none is present; only then is the remote version queried with
        // true as its third argument.
        if (localVersion != 0)
        {
            remoteVersion = loader.getRemoteVersion(context, moduleId, false)
            result.remoteVersion = remoteVersion
        }
        else
        {
            remoteVersion = loader.getRemoteVersion(context, moduleId, true)
            result.remoteVersion = remoteVersion
        }
        val local = result.localVersion
        if (local == 0)
        {
            if (remoteVersion == 0)
            {
                selection = 0
                result.selection = selection
                return result
            }
        }
        else
        {
            baseline = local
        }
        // Example: local 5 and remote 7 leave baseline 5 below 7, so selection stays 1; local 7
        // and remote 7 give -1. With no local version baseline stays 0, so any positive remote
        // version gives 1.
        if (baseline >= remoteVersion)
        {
            selection = -1
        }
        result.selection = selection
        return result
    }

    override fun create(): Any
    {
        try
        {
            // Each call returns a new holder with its own digest. SHA-256 must exist on every Java
            // platform, so the catch only turns the checked NoSuchAlgorithmException into an
            // unchecked error.
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        }
        catch (e: NoSuchAlgorithmException)
        {
            throw RuntimeException(e)
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    {
    }

    override fun register(listener: StartListener)
    {
        // The listener is started at once on registration, and unregister does nothing, so no list
        // of listeners is kept to notify later.
        listener.onStart()
    }

    // Collapses repeated cycles of frames, keeping at most ten copies of each cycle.
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
    {
        // seen maps each frame to the index where it last began a written or skipped block, so a
        // repeat is found by looking back exactly that distance.
        val seen = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(stackTrace.size)

        var repeatCount = 1
        var newSize = 0
        var i = 0
        while (i < stackTrace.size)
        {
            val element = stackTrace[i]
            val previousIndex = seen[element]
            var next = i
            var repeated = false
            if (previousIndex != null)
            {
                // Example: for frames A B A B and so on, at i = 2 frame A was last seen at 0, so
                // distance is 2 and frames 2 to 3 are compared with 0 to 1.
                val distance = i - previousIndex
                if (i + distance <= stackTrace.size)
                {
                    var matches = true
                    for (j in 0 until distance)
                    {
                        if (stackTrace[previousIndex + j] != stackTrace[i + j])
                        {
                            matches = false
                            break
                        }
                    }
                    if (matches)
                    {
                        // The first occurrence plus nine copied repeats make the ten kept; later
                        // repeats are skipped but still move i past the cycle. repeatCount only
                        // resets when a frame that does not repeat is written.
                        if (repeatCount < 10)
                        {
                            System.arraycopy(stackTrace, i, trimmed, newSize, distance)
                            newSize += distance
                            repeatCount++
                        }
                        // next points at the cycle's last frame because the loop adds one
                        // afterwards.
                        next = i + distance - 1
                        repeated = true
                    }
                }
            }

            if (!repeated)
            {
                trimmed[newSize] = stackTrace[i]
                newSize++
                repeatCount = 1
                next = i
            }
            seen[element] = i
            i = next + 1
        }

        val result = arrayOfNulls<StackTraceElement>(newSize)
        System.arraycopy(trimmed, 0, result, 0, newSize)

        // When nothing was dropped the input array itself is returned, not the copy.
        @Suppress("UNCHECKED_CAST")
        return if (newSize < stackTrace.size) result as Array<StackTraceElement> else stackTrace
    }

    override fun extract(record: Record): Any?
    {
        return record.payload
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean
    {
        // Returning false tells the menu presenter that this callback did not handle the submenu.
        return false
    }

    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, data: Any)
    {
        // data must be an AssetFileDescriptor, or the cast throws ClassCastException; startOffset
        // and length limit reading to the asset's region of its file descriptor.
        val asset = data as AssetFileDescriptor
        extractor.setDataSource(asset.fileDescriptor, asset.startOffset, asset.length)
    }

    override fun unregister(listener: StartListener)
    {
    }

    override fun onApiError(error: ApiError): Source
    {
        // Only an invalid-auth-token error while a session exists leads to a refresh; every other
        // case re-emits the original error through Source.error.
        if (error.code == ApiErrorCode.INVALID_AUTH_TOKEN)
        {
            App.instance
            (AppContainer.get().component() as AppComponent).getOrderRepository()
            if (AuthRepository.hasSession())
            {
                val repository = (AppContainer.get().component() as AppComponent).getOrderRepository()

                val token = AppPreferences.refreshToken
                // The refresh call sends the stored refresh token with the repository's client id
                // and secret; its result passes through CallbackSource, with the default error
                // consumer and an empty completion action, and then through MappedSource with
                // ResponseMapper.
                val source = RxSingles.from(
                    repository.authApi.refreshToken(token, repository.clientId, repository.clientSecret)
                ).toSource()
                val consumer = ResultConsumer(4, false)
                val onError = Defaults.errorConsumer
                val onComplete = Defaults.emptyAction
                val callbacks = CallbackSource(source, consumer, onError, onComplete)
                val mapper = ResponseMapper(20)
                return MappedSource(callbacks, mapper, 1)
            }
        }

        return Source.error(error)
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any)
    {
        // The same cast and asset-region rule as in setDataSource applies to the retriever.
        val asset = data as AssetFileDescriptor
        retriever.setDataSource(asset.fileDescriptor, asset.startOffset, asset.length)
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentSpec<*>>
    {
        val components = ArrayList<ComponentSpec<*>>()

        @Suppress("UNCHECKED_CAST")
        for (component in registrar.components as List<ComponentSpec<*>>) {
            var current = component
            val name = current.name
            if (name != null) {
                // A named component is rebuilt with the same interfaces, dependencies, mode, kind
                // and events; only its factory is replaced by a FactoryWrapper around the original
                // component.
                val factory = FactoryWrapper(14, name, current)

                current = ComponentSpec(
                    name,
                    current.interfaces, current.dependencies, current.mode,
                    current.kind, factory, current.events
                )
            }
            components.add(current)
        }

        return components
    }

    companion object
    {
        /**
         * Decodes Base64 text in the standard or the URL-safe alphabet, or returns null
         * if the input is malformed.
         */
        @JvmStatic
        fun decodeBase64(base64: String): ByteBlock?
        {
            Base64Alphabet.STANDARD
            // Ignore trailing '=' padding and whitespace.
            var limit = base64.length
            // Only trailing characters are trimmed here; an '=' before real data reaches the main
            // loop, matches no branch and makes the decode return null.
            while (limit > 0) {
                val c = base64[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                } else {
                    limit--
                }
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            // outCount counts bytes written and inCount counts data characters, excluding skipped
            // whitespace. The out size above is computed in Long so that limit times 6 cannot
            // overflow Int.
            var outCount = 0
            var inCount = 0

            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = base64[pos]

                val bits: Int
                if (c in 'A'..'Z') {
                    // char ASCII value
                    //  A    65    0
                    //  Z    90    25 (25 = 90 - 65)
                    bits = c.code - 65
                } else if (c in 'a'..'z') {
                    // char ASCII value
                    //  a    97    26
                    //  z    122   51 (51 = 122 - 71)
                    bits = c.code - 71
                } else if (c in '0'..'9') {
                    // char ASCII value
                    //  0    48    52
                    //  9    57    61 (61 = 57 + 4)
                    bits = c.code + 4
                } else if (c == '+' || c == '-') {
                    // Both the standard and the URL-safe symbols map to 62 and 63, so the two
                    // alphabets may even be mixed in one string.
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    pos++
                    continue
                } else {
                    return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                inCount++
                if (inCount % 4 == 0) {
                    // word is never cleared: older bits shift past bit 31 and are lost, and toByte
                    // keeps only the low 8 bits of each shift, so each group yields exactly its
                    // own 24 bits.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }

            // Example: "TWE=" trims to limit 3 and sizes out at 2; T, W and E give 19, 22 and 4,
            // so after the extra shift the two bytes are 77 and 97, "Ma", and out already has the
            // right size.
            val lastWordChars = inCount % 4
            if (lastWordChars == 1) {
                // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                return null
            } else if (lastWordChars == 2) {
                // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                word = word shl 12
                out[outCount++] = (word shr 16).toByte()
            } else if (lastWordChars == 3) {
                // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                word = word shl 6
                out[outCount++] = (word shr 16).toByte()
                out[outCount++] = (word shr 8).toByte()
            }

            // If we sized our out array perfectly, we're done.
            if (outCount == out.size) return ByteBlock(out)

            // Copy the decoded bytes to a new, right-sized array.
            val prefix = Arrays.copyOf(out, outCount)
            return ByteBlock(prefix)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteBlock {
            // Odd length throws IllegalArgumentException with the input in its message.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)

            var i = 0
            while (i < result.size) {
                // Example: "1f" gives 1 shl 4 = 16 plus 15, so 31; "ff" gives 255, which toByte
                // stores as -1.
                val d1 = HexDigits.decode(hex[i * 2]) shl 4
                val d2 = HexDigits.decode(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
                i++
            }

            return ByteBlock(result)
        }

        @JvmStatic
        fun encodeUtf8(s1: String): ByteBlock
        {
            // The source string is recorded on utf8 next to the bytes it was encoded into.
            val orMask = ByteBlock(s1.toByteArray(Charsets.UTF_8))
            orMask.utf8 = s1
            return orMask
        }

        @JvmStatic
        fun deleteSurroundingCodePoints(
            connection: InputConnection?,
            content: Editable?,
            offset: Int,
            length: Int,
            expandToSurrogatePair: Boolean
        ): Boolean
        {
            var success = false
            // Any null argument or a negative offset or length returns false without touching
            // content.
            if (content != null && connection != null && offset >= 0 && length >= 0)
            {
                // beforeLength and afterLength hold the selection start and end; they must both
                // exist and be equal, a collapsed cursor, or nothing is deleted.
                val beforeLength: Int = Selection.getSelectionStart(content)
                val afterLength: Int = Selection.getSelectionEnd(content)
                if (beforeLength != -1 && afterLength != -1 && beforeLength == afterLength)
                {
                    var deleteStart: Int
                    var deleteEnd: Int
                    if (expandToSurrogatePair)
                    {
                        // In this mode offset and length count code points, and the helper steps
                        // over whole surrogate pairs; -1 from either side aborts with false.
                        deleteStart = findOffsetAfterDeletingCodePoints(content, beforeLength, offset, false)
                        deleteEnd = findOffsetAfterDeletingCodePoints(content, afterLength, length, true)
                        if (deleteStart == -1 || deleteEnd == -1)
                        {
                            return success
                        }
                    }
                    else
                    {
                        // Otherwise offset and length count chars, clamped to the text bounds.
                        // Example: cursor 5, offset 2 and length 1 give the range 3 to 6.
                        deleteStart = Math.max(beforeLength - offset, 0)
                        deleteEnd = Math.min(afterLength + length, content.length)
                    }
                    val spans =
                        content.getSpans(deleteStart, deleteEnd, MarkerSpan::class.java)
                    // Deletion happens only when at least one MarkerSpan overlaps the range; with
                    // none, nothing is deleted and false is returned.
                    if (spans != null && spans.isNotEmpty())
                    {
                        // Widen the deleted range so that no span is cut in half.
                        for (span in spans)
                        {
                            val spanStart: Int = content.getSpanStart(span)
                            val spanEnd: Int = content.getSpanEnd(span)
                            // Example: a span over 2 to 4 widens the range 3 to 6 into 2 to 6.
                            deleteStart = Math.min(spanStart, deleteStart)
                            deleteEnd = Math.max(spanEnd, deleteEnd)
                        }
                        deleteStart = deleteStart.coerceAtLeast(0)
                        deleteEnd = deleteEnd.coerceAtMost(content.length)
                        connection.beginBatchEdit()
                        content.delete(deleteStart, deleteEnd)
                        connection.endBatchEdit()
                        success = true
                    }
                }
            }

            return success
        }

        /**
         * Walks [numCodePoints] code points from [offset] backwards or forwards and returns the
         * offset reached, or -1 if the offset is out of range or a surrogate pair is broken.
         */
        private fun findOffsetAfterDeletingCodePoints(
            content: CharSequence,
            offset: Int,
            numCodePoints: Int,
            forward: Boolean
        ): Int {
            val length = content.length
            if (offset < 0 || length < offset) {
                return -1
            }
            // A negative count is treated as zero, which returns offset unchanged.
            var remainingCodePoints = numCodePoints.coerceAtLeast(0)
            var newOffset = offset
            // Set after the first half of a surrogate pair, while its partner is still expected.
            var waitingForPair = false
            while (true) {
                if (remainingCodePoints == 0) {
                    return newOffset
                }
                if (!forward) {
                    // Going backwards the low surrogate is met first and must be followed by a
                    // high one, while a lone high surrogate fails. Example: in text with a at 0, a
                    // surrogate pair at 1 and 2 and b at 3, walking one code point back from 3
                    // reads the low half at 2, then the high half at 1, and returns 1.
                    newOffset--
                    if (newOffset < 0) {
                        // Reaching the start in the middle of a pair fails; otherwise the walk
                        // stops at 0 even if code points remain.
                        return if (waitingForPair) -1 else 0
                    }
                    val c = content[newOffset]
                    if (waitingForPair) {
                        if (!Character.isHighSurrogate(c)) return -1
                        remainingCodePoints--
                        waitingForPair = false
                    } else if (!Character.isSurrogate(c)) {
                        remainingCodePoints--
                    } else if (Character.isHighSurrogate(c)) {
                        return -1
                    } else {
                        waitingForPair = true
                    }
                } else {
                    // Forwards the order reverses: a high surrogate must be followed by a low one,
                    // and reaching the end returns length unless a pair is unfinished.
                    if (newOffset >= length) {
                        return if (waitingForPair) -1 else length
                    }
                    val c = content[newOffset]
                    if (waitingForPair) {
                        if (!Character.isLowSurrogate(c)) return -1
                        remainingCodePoints--
                        newOffset++
                        waitingForPair = false
                    } else if (!Character.isSurrogate(c)) {
                        remainingCodePoints--
                        newOffset++
                    } else if (Character.isLowSurrogate(c)) {
                        return -1
                    } else {
                        newOffset++
                        waitingForPair = true
                    }
                }
            }
        }

        @JvmStatic
        fun ofBytes(vararg data: Byte): ByteBlock {
            ByteBlock.EMPTY
            val length = data.size
            // RangeChecks is called with offset 0 and a count equal to the array size, and the
            // ByteBlock wraps what ByteArrays.copyRange returns for that whole range.
            RangeChecks.checkOffsetAndCount(data.size, 0, length)
            return ByteBlock(ByteArrays.copyRange(0, length, data))
        }
    }
}
