/*
 * Runs one of three unrelated background jobs chosen by mode, casting the two constructor
 * arguments to the types that mode expects. Mode 0 calculates a CartManager's cart and turns the
 * returned gifts into priced CartItem lines; mode 1 queues a messaging intent and starts the app's
 * own messaging service, returning a status number; other modes copy each content Uri into a cache
 * file, shrink large images in place and wrap every file as a multipart part. Wrong argument types
 * fail with ClassCastException at the cast.
 */
package app.cart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import com.bumptech.glide.BitmapFileWriter
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.Utils
import okhttp3.MultipartBody.Part as TagItem
import dynamite.AppContainer
import app.data.FeedbackReasonsRepository
import app.data.local.CartItem as CartRecord
import app.logging.LogUtils
import com.google.firebase.messaging.ServiceStarter as MessagingInstance
import com.google.firebase.messaging.WakeLockHolder as WakeLockHelper
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import kotlin.math.max

/**
 * first and second are untyped because their meaning changes with mode; each branch casts them to
 * the pair it expects.
 */
class TaskCallable(private val first: Any, private val mode: Int, private val second: Any) : Callable<Any?> {

    override fun call(): Any? {
        when (mode) {
            0 -> {
                // calculate
                val owner = first as CartManager
                val params = second as CartCalculatorParams
                val calculatorResult = owner.calculate(params)

                // Items are read after calculate returns, so the Cart pairs the result with the
                // list as it stands then.
                val items = owner.items
                // Each gift becomes a line with a fresh record of the gift's id and count; gifts
                // whose menu item can't be found are dropped.
                val gifts = calculatorResult.gifts.mapNotNull { gift ->
                    val menuItem = owner.menuRepository.store.findItem(gift.id)
                    if (menuItem != null) {
                        // Passing itemPrice makes CartItem.price return the gift's price instead
                        // of the menu or modifier price.
                        CartItem(
                            CartRecord(itemId = gift.id, count = gift.count),
                            menuItem,
                            itemPrice = gift.price
                        )
                    } else {
                        null
                    }
                }

                return Cart(items, calculatorResult, gifts)
            }

            1 -> {
                // handle intent
                val context: Context = first as Context
                val intent: Intent = second as Intent

                // Shared instance whose lock and cached service class name are used by every call
                // of this branch.
                val instance: MessagingInstance = MessagingInstance.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }

                // The original intent goes on the shared queue before any start attempt; intent2
                // only starts the service and is limited to this app's package.
                instance.queue.offer(intent)
                val intent2 = Intent("com.google.firebase.MESSAGING_EVENT")
                intent2.setPackage(context.packageName)
                val name: String? =
                    synchronized(instance as Any) {
                        // The class name is resolved once under the instance lock and cached; when
                        // resolving fails nothing is cached, so the next call tries again.
                        if (instance.serviceClassName == null) {
                            val packageManager: PackageManager = context.packageManager
                            val resolveService: ResolveInfo? =
                                packageManager.resolveService(intent2, 0)
                            if (resolveService != null &&
                                resolveService.serviceInfo != null
                            ) {
                                val serviceInfo = resolveService.serviceInfo
                                if (context.packageName == serviceInfo.packageName &&
                                    serviceInfo.name != null
                                ) {
                                    // A name starting with a dot is relative to the package:
                                    // package a.b with .Svc gives a.b.Svc.
                                    instance.serviceClassName = if (
                                        serviceInfo.name.startsWith(".")
                                    ) {
                                        context.packageName + serviceInfo.name
                                    } else {
                                        serviceInfo.name
                                    }
                                } else {
                                    Log.e(
                                        "FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. " +
                                            "Resolved service was: " + serviceInfo.packageName +
                                            "/" + serviceInfo.name
                                    )
                                    // A service in another package is not used as the target; null
                                    // leaves intent2 restricted only by package.
                                    return@synchronized null
                                }
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Failed to resolve target intent service, skipping classname enforcement"
                                )
                                return@synchronized null
                            }
                        }
                        instance.serviceClassName
                    }

                if (name != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Restricting intent to a specific service: $name"
                        )
                    }
                    intent2.setClassName(context.packageName, name)
                }

                // Status codes: -1 when a component started, 404 when no matching service was
                // found, 401 on SecurityException, 402 on IllegalStateException from a background
                // start.
                return try {
                    val componentName: ComponentName? = if (instance.isWakeLockPermitted(context)) {
                        WakeLockHelper.startWakefulService(context, intent2)
                    } else {
                        val started: ComponentName? = context.startService(intent2)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        started
                    }
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e2: SecurityException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error while delivering the message to the serviceIntent",
                        e2
                    )
                    401
                } catch (e2: IllegalStateException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Failed to start service while in background: $e2"
                    )
                    402
                }
            }

            else -> {
                // upload attachments
                val uris = first as List<Uri>
                // Upload branch: first is the list of Uris, second the repository that supplies
                // the upload folder name.
                val repo = second as FeedbackReasonsRepository

                // Collects one form-data part per Uri, in the order given.
                val result = mutableListOf<Any>()
                uris.forEach { uri ->
                    val uploadDir = repo.resourceManager.getString(R.string.upload_path)

                    // Declared outside try so the catch can delete a partly written file.
                    var file: File? = null
                    try {
                        val context = AppContainer.getContext()
                        val stream = context.contentResolver.openInputStream(uri)

                        // The greedy pattern strips everything up to the last slash, so image/jpeg
                        // becomes jpeg, used as the file extension.
                        var type = context.contentResolver.getType(uri)!!
                            .replace(".+\\/".toRegex(), "")

                        // Name is temp_ plus the current time in milliseconds and the extension,
                        // e.g. temp_<millis>.jpeg.
                        val fileName = String.format(
                            "temp_%s.%s",
                            System.currentTimeMillis(),
                            type
                        )
                        val cacheDir = AppContainer.getContext().cacheDir
                        // The folder sits under the app cache; mkdirs does nothing when it already
                        // exists.
                        val dir = File(String.format("%s/%s", cacheDir, uploadDir))
                        dir.mkdirs()
                        file = File(dir, fileName)

                        Utils.writeStreamToFile(file, stream)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failed copy deletes the partial file and rethrows, ending the whole
                        // call with no parts returned.
                        file?.delete()
                        throw e
                    }

                    // Non-null here because any exception inside the try block leaves the loop
                    // before this point.
                    val safeFile = file!!
                    val filePath = safeFile.absolutePath

                    // inJustDecodeBounds reads only the image size without allocating pixels; for
                    // an undecodable file the size is -1, so no resize happens.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(filePath, options)
                    val width = options.outWidth
                    val height = options.outHeight

                    if (width > 1500 || height > 1500) {
                        val maxTarget = 1500
                        // Scales the longer side to 1500 keeping the aspect ratio: 4000x3000 gives
                        // factor 0.375 and target 1500x1125.
                        val scaleFactor = maxTarget / max(width, height).toFloat()
                        val targetWidth = (width * scaleFactor).toInt()
                        val targetHeight = (height * scaleFactor).toInt()

                        // Returns the IOException instead of throwing it, so a failed resize still
                        // uploads the original file.
                        fun processImage(): Throwable? {
                            var inputStream: InputStream? = null
                            return try {
                                // Decode the bounds
                                inputStream = FileInputStream(filePath)
                                val boundsOptions = BitmapFactory.Options()
                                boundsOptions.inJustDecodeBounds = true
                                BitmapFactory.decodeStream(inputStream, null, boundsOptions)

                                // Close the stream
                                try {
                                    inputStream.close()
                                } catch (e: Throwable) {
                                    LogUtils.report(e)
                                }

                                val originalWidth = boundsOptions.outWidth
                                val originalHeight = boundsOptions.outHeight

                                // Re-open the stream to decode the full bitmap
                                inputStream = FileInputStream(filePath)
                                val decodeOptions = BitmapFactory.Options()

                                // Sample Size
                                val wRatio = originalWidth / targetWidth
                                val hRatio = originalHeight / targetHeight
                                // inSampleSize is the larger whole-number ratio, letting the
                                // decoder shrink while reading: 4000/1500 and 3000/1125 both give
                                // 2, so the raw bitmap is 2000x1500.
                                decodeOptions.inSampleSize = max(wRatio, hRatio)

                                val rawBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions)!!

                                // Close the stream
                                try {
                                    inputStream.close()
                                } catch (e2: Throwable) {
                                    LogUtils.report(e2)
                                }

                                val matrix = Matrix()
                                val src = RectF(0f, 0f, rawBitmap.width.toFloat(), rawBitmap.height.toFloat())
                                val dst = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())

                                // CENTER picks one uniform scale that fits the raw bitmap inside
                                // the target: min(1500/2000, 1125/1500) = 0.75, giving 1500x1125.
                                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
                                val values = FloatArray(9)
                                matrix.getValues(values)

                                // Reading the scale from the matrix works because CENTER applies
                                // the same factor on both axes.
                                val resizedW = (rawBitmap.width * values[Matrix.MSCALE_X]).toInt()
                                val resizedH = (rawBitmap.height * values[Matrix.MSCALE_Y]).toInt()

                                val finalBitmap = Bitmap.createScaledBitmap(rawBitmap, resizedW, resizedH, true)

                                // createScaledBitmap can return the same object when the size is
                                // unchanged; recycling it then would destroy the bitmap about to
                                // be saved.
                                if (rawBitmap != finalBitmap) {
                                    rawBitmap.recycle()
                                }

                                // Overwrites the copied file, so the part built below sends the
                                // resized image.
                                BitmapFileWriter.save(finalBitmap, File(filePath))
                                finalBitmap.recycle()

                                null // Returns null on success
                            } catch (ioe: IOException) {
                                // Closes whichever stream was open when the IOException occurred.
                                try {
                                    inputStream?.close()
                                } catch (e3: Throwable) {
                                    LogUtils.report(e3)
                                }
                                ioe // Returns the exception on failure
                            }
                        }

                        // Resize in place, logging any failure
                        val failure = processImage()
                        // The failure is only logged and printed; the loop carries on to upload
                        // the file.
                        if (failure != null) {
                            LogUtils.logger.e(String.format("Failed to resize JPEG%s", failure.message))
                            failure.printStackTrace()
                        }
                    }

                    val mediaType = "image/*".toMediaTypeOrNull()

                    val requestFile = RequestBody.asRequestBody(safeFile, mediaType)
                    // Field name attachments[] is shared by all parts; the file name sent is the
                    // temp_ cache name.
                    val bodyPart = TagItem.createFormData("attachments[]", safeFile.name, requestFile)

                    result.add(bodyPart)
                }

                // A list of multipart parts returned as Any?, so the caller must cast it back.
                return result
            }
        }
    }

}
