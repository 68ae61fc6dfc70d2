/*
 * Implements several callback interfaces with small adapters that keep no state of their own: they
 * reduce check results to a reactive boolean, feed in-memory ByteBuffers to Android media readers,
 * and turn an invalid-refresh-token error into a session reset while a user is logged in. Because
 * the instance holds no fields, its methods need no particular call order. The companion adds a
 * runner for collected suspend cleanups and helpers that build okio paths by writing text into a
 * buffer for PathParser.
 */
package app.media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import auth.TokenRefresher
import defaults.DefaultValue
import app.di.AppComponent
import dynamite.AppContainer
import app.network.ApiError
import app.network.ApiErrorCode
import okio.Path as FilePath
import okio.Buffer as TextBuffer
import files.internal.PathParser
import io.reactivex.rxjava3.functions.Function as ValueFunction
import order.ResultHandler
import payloads.PayloadHolder
import io.reactivex.rxjava3.core.Single as SingleTask
import reactive.operators.EmptySingle
import reactive.operators.TransformedSingle
import results.CheckResult
import source.RetrieverSource
import store.CollectBlock
import store.CollectScope
import store.FailureException
import store.SourceFactory
import support.MetadataSupport
import video.ByteBufferMediaSource
import video.PayloadReader
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList

class PhoneMetadataSource : SourceFactory, MetadataSupport, ValueFunction, PayloadReader,
    TokenRefresher, RetrieverSource {
    override fun apply(value: Any?): Any {
        // The value must be a List of CheckResult, or the casts throw ClassCastException. For
        // example, two results with one failed give a Single of false, while an empty list gives
        // EmptySingle.INSTANCE instead of a Single of true.
        val list = value as List<*>
        return if (list.isNotEmpty()) {
            SingleTask.just(list.all { (it as CheckResult).successful })
        } else EmptySingle.INSTANCE
    }

    override fun fail(exception: FailureException): Any {
        throw exception
    }

    override fun create(): Any {
        return DefaultValue()
    }

    override fun getPayload(holder: PayloadHolder): Any {
        return holder.payload
    }

    fun accepts(sequence: CharSequence): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // The source must be a ByteBuffer, which is wrapped in ByteBufferMediaSource; any other
        // type fails the cast.
        extractor.setDataSource(ByteBufferMediaSource(source as ByteBuffer))
    }

    override fun onAuthError(error: ApiError): SingleTask<*> {
        // A session reset starts only for an INVALID_REFRESH_TOKEN error while the order
        // repository reports a login, and the reset is wrapped with ResultHandler in a
        // TransformedSingle. Any other error, or a logged-out user, is passed on unchanged as a
        // failed Single.
        return if (error.code == ApiErrorCode.INVALID_REFRESH_TOKEN &&
            (AppContainer.getInstance().component() as AppComponent)
                .orderRepository()
                .isLoggedIn()
        ) {
            val s =
                (AppContainer.getInstance().component() as AppComponent)
                    .orderRepository().resetSession()
            TransformedSingle(s, ResultHandler(21), 1)
        } else SingleTask.error(error)
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        // Same ByteBuffer wrapping as setExtractorSource, here for metadata retrieval.
        retriever.setDataSource(ByteBufferMediaSource(source as ByteBuffer))
    }

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        // Runs every collected cleanup; the first failure is rethrown with the later ones suppressed.
        @JvmStatic
        suspend fun invokeAll(list: List<*>, scope: CollectScope) {
            val listeners = ArrayList<suspend () -> Unit>()
            // listeners is handed to CollectBlock and read only after collect returns, so every
            // gathered cleanup then runs in list order even when earlier ones throw.
            scope.collect(CollectBlock(list, listeners, null))
            var thrown: Throwable? = null
            listeners.forEach {
                try {
                    it.invoke()
                } catch (e: Throwable) {
                    // thrown is a local var that the lambda captures and reassigns, so Kotlin
                    // cannot smart-cast it; the copy gives a stable non-null value to add
                    // suppressed failures to.
                    val thrownLocal = thrown
                    if (thrownLocal == null) {
                        thrown = e
                    } else {
                        thrownLocal.addSuppressed(e)
                    }
                }
            }
            if (thrown != null) {
                throw thrown as Throwable
            }
        }

        @JvmStatic
        fun sourceFromString(str: String, sent: Boolean): FilePath {
            val buffer = TextBuffer()
            buffer.writeUtf8(str)
            // The string is encoded as UTF-8 into an okio Buffer, and the flag is passed unchanged
            // to PathParser; sourceFromFile uses the file's toString with false.
            return PathParser.toPath(buffer, sent)
        }

        @JvmStatic
        fun sourceFromFile(file: File): FilePath = sourceFromString(file.toString(), false)
    }
}
