/*
 * Gathers helpers and interface implementations used in several places: building the address
 * picker intent, encoding protocol names for a TLS handshake, default settings, projecting erased
 * type parameters, a binder call to the app set service, a bitmap pool without reuse, a GIF
 * encoder and a region response mapper. Most members are independent and read no instance state.
 * The static helpers can be called without an instance, and the memory, reset and digest callbacks
 * do nothing.
 */
package app.bridge

import addresspicker.ServiceType
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.util.Log
import appset.AppSetClient
import com.google.android.gms.appset.AppSetIdClient
import appset.AppSetParcels
import appset.AppSetServiceProxy
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import okio.Buffer as BinaryBuffer
import builtins.BuiltInsLookup
import com.bumptech.glide.util.ByteBufferUtil as BufferFiles
import callbacks.AppSetCallback
import chains.ChainedSource
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameterInfo
import app.di.AppComponent
import enums.EnumOrdinals
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import errors.UnexpectedCaseException
import com.bumptech.glide.load.resource.gif.GifFrameLoader as GifFrames
import com.bumptech.glide.load.resource.gif.GifDrawable as GifImage
import com.google.android.gms.common.internal.GmsClient
import order.ResultHandler
import okhttp3.Protocol as HttpProtocol
import dynamite.AppContainer as Injector
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.ResourceEncoder as FileEncoder
import com.bumptech.glide.load.Option.CacheKeyUpdater as KeyUpdater
import mappers.RegionResultMapper
import memory.MemoryListener
import operators.ClockSource
import operators.MappedSource
import org.json.JSONObject
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as ParcelHeaders
import com.bumptech.glide.util.pool.FactoryPools.Resetter as PoolResetter
import reactive.AsyncValue
import regions.RegionResponse
import regions.RegionStatus
import com.google.android.gms.common.api.internal.RemoteCall as RemoteInvocation
import com.bumptech.glide.load.engine.Resource as ResourceHandle
import session.SessionLimits
import storage.StorageDefaults
import storage.StorageManager
import com.google.android.gms.tasks.TaskCompletionSource as TaskSource
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as Projection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils as Projections
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as SimpleProjection
import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeModel

open class AddressPickerIntents : SettingsTransform, FileEncoder, BitmapStore, RegionResultMapper, KeyUpdater,
    MemoryListener, PoolResetter, RemoteInvocation {

    companion object {
        @JvmField
        var defaultInstance: AddressPickerIntents? = null
        @JvmField
        var alternateInstance: AddressPickerIntents? = null

        /**
         * Puts four extras on an intent aimed at AddressPickerActivity. With only a context, all
         * three flags are false and the mode extra is null.
         */
        @JvmStatic
        fun createAddressPickerIntent(context: Context,
                                      showBackArrow: Boolean = false,
                                      positionInRegionCenter: Boolean = false,
                                      openRegions: Boolean = false,
                                      type: ServiceType? = null
        ): Intent {
            val intent = Intent(context, AddressPickerActivity::class.java)
            intent.putExtra("PARAM_SHOW_BACK_ARROW", showBackArrow)
            intent.putExtra("PARAM_POSITION_IN_REGION_CENTER", positionInRegionCenter)
            intent.putExtra("PARAM_OPEN_REGIONS", openRegions)
            return intent.putExtra("PARAM_MODE", type)
        }

        /**
         * True only when the java.vm.name property equals "Dalvik" exactly. A missing property
         * gives false because the comparison starts from the literal.
         */
        @JvmStatic
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * Writes each selected protocol name with a one-byte length prefix before its UTF-8 bytes.
         * For example, [HTTP_1_1, HTTP_2] becomes 0x08 "http/1.1" 0x02 "h2", which is 12 bytes.
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val binaryWriter = BinaryBuffer()
            for (protocol in selectProtocols(protocols)) {
                binaryWriter.writeByte(protocol.length)
                binaryWriter.writeUtf8(protocol)
            }
            // Reading the buffer's full size drains it, so the returned array holds every written
            // byte.
            return binaryWriter.readBytes(
                binaryWriter.size
            )
        }

        /**
         * Keeps the input order and drops only HTTP_1_0. An empty list or a list holding just
         * HTTP_1_0 yields an empty result.
         */
        @JvmStatic
        fun selectProtocols(protocols: List<HttpProtocol>): ArrayList<String> {
            val result = ArrayList<String>()
            for (protocol in protocols) {
                if (protocol === HttpProtocol.HTTP_1_0) continue  // proto not included.
                result.add(protocol.protocolName)
            }
            return result
        }

        /**
         * Expiry is one hour after the current wall-clock time. For example, a call at 1,000,000
         * ms gives 4,600,000 ms.
         */
        @JvmStatic
        fun createDefaultConfig(clock: ClockSource): SettingsData {
            return SettingsData(
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1),
                SessionLimits(8, false),
                FeatureFlags(true, false, false),
                10.0,
                1.2,
                60
            )
        }

        /**
         * Picks a projection from the flexibility ordinal and then the parameter's variance code.
         * Non-raw attributes are first moved to flexibility 1, so only raw attributes can reach
         * the ordinal-2 branch or the exception.
         */
        @JvmStatic
        fun projectErasedType(
            parameter: TypeParameterInfo,
            typeAttr: TypeAttributes,
            typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
            erasedUpperBound: TypeModel
        ): Projection {
            var attributes = typeAttr
            if (!attributes.isRaw) {
                attributes = attributes.withFlexibility(1)
            }
            val flexibility = EnumOrdinals.ordinal(attributes.flexibility)
            val projection: Projection
            if (flexibility != 0 && flexibility != 1) {
                if (flexibility != 2) {
                    throw UnexpectedCaseException(9)
                }
                projection = SimpleProjection(1, erasedUpperBound)
            } else {
                // Variance codes 1 and 3 keep the erased bound usable and code 2 clears it. Any
                // other code throws. For example, code 3 with a bound whose constructor has no
                // parameters ends in the star projection.
                val variance = parameter.varianceCode()
                var allowsBound = 1
                if (variance != 1) {
                    if (variance != 2) {
                        if (variance != 3) {
                            throw NullPointerException()
                        }
                    } else {
                        allowsBound = 0
                    }
                }
                // variance code 2 projects onto the nothing type
                projection = if (allowsBound == 0) {
                    SimpleProjection(1, BuiltInsLookup.of(parameter).nothingType())
                } else if (erasedUpperBound.typeConstructor().parameters.isNotEmpty()) {
                    SimpleProjection(3, erasedUpperBound)
                } else {
                    Projections.starProjection(parameter, attributes)
                }
            }
            return projection
        }
    }

    constructor(client: AppSetIdClient)

    constructor(storageManager: StorageManager) {
        val defaultName = StorageDefaults.name
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor()

    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

    /**
     * Sends one synchronous transaction to the app set service. The result reaches the task source
     * through the AppSetCallback binder, not through the return value. The write order (token,
     * presence flag, empty header, callback) must match what the remote side reads.
     */
    override fun accept(client: Any, taskSource: Any) {
        // The casts throw ClassCastException if the arguments are not an AppSetClient and a
        // TaskCompletionSource.
        val gmsClient: GmsClient = client as AppSetClient
        val source = taskSource as TaskSource
        val service = gmsClient.service() as AppSetServiceProxy
        val callback = AppSetCallback(1, source)
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        val marker = AppSetParcels.marker
        // request object present, written as a header without fields
        parcel.writeInt(1)
        ParcelHeaders.finish(parcel, ParcelHeaders.begin(parcel, 20293))
        parcel.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flags 0 make this a blocking call that waits for the reply. readException rethrows
            // any exception the service reported.
            service.remote.transact(1, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    /**
     * Nothing is pooled, so each call allocates a new bitmap of the requested size and config.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The bitmap is recycled at once, so callers must not draw or read it after handing it back.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * The JSON object is not consulted, and the result is always the same defaults that
     * createDefaultConfig builds.
     */
    override fun fromJson(clock: ClockSource, json: JSONObject): SettingsData {
        return createDefaultConfig(clock)
    }

    /**
     * Writes the GIF's original source bytes held by the frame decoder instead of re-encoding
     * frames. A read-only view is used so the decoder's own buffer position is left untouched.
     */
    override fun encodeToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val gif = (data as ResourceHandle).get() as GifImage
        val success: Boolean
        success = try {
            BufferFiles.writeToFile((gif.state.frames as GifFrames).decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
        return success
    }

    override fun reset(item: Any?) {}

    /**
     * Like get, this always allocates, so the pixels start cleared even though the caller accepts
     * dirty ones.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun trimMemory(level: Int) {}

    override fun clearMemory() {}

    /**
     * Any status other than not-found or blocked passes the response through unchanged. Otherwise,
     * the saved region is dropped and the region list is reloaded from the repository and returned
     * through a chained, mapped source.
     */
    override fun map(response: RegionResponse): AsyncValue {
        val status = response.status
        if (status != RegionStatus.REGION_NOT_FOUND && status != RegionStatus.REGION_BLOCKED) {
            return AsyncValue.of(response)
        }
        // an unknown or blocked region drops the saved region id
        AppPreferences.preferences.edit().remove("REGION_ID").apply()
        val app = App.instance
        val regions = (Injector.instance().component() as AppComponent).regionRepository.get().loadRegions()
        val initial = AsyncValue.create(0)
        val chained = ChainedSource(regions, 0, initial)
        val handler = ResultHandler(22)
        return MappedSource(chained, handler, 1)
    }

    override fun encodeStrategy(options: EncodeOptions): Int {
        return 1
    }
}
