/*
 * Persists one value of type T as JSON in a file under filesDir, wrapped in DataInfo with the time
 * it was written. The first read parses the file, checks the timestamp with cacheValidator and
 * memoizes the result; setData writes the file and replaces the memo. The Single accessors only
 * defer the same synchronous read.
 */
package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.data.jsonadapters.IsoDateTime
import java.time.LocalDateTime
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import z7.J_2
import app.json.PaymentRequestSerializer
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single
import okio.Path.Companion.toOkioPath
import okio.sink
import okio.source

class DataFileCache<T>(
    private val name: String,
    private val resourceManager: ResourceManager,
    private val moshi: Moshi,
    private val type: Type,
    private val defaultValue: T,
    private val cacheValidator: CacheValidator = DefaultCacheValidator
) {
    private var cachedData: T? = null

    private fun getFile(): File = File(resourceManager.appContext.filesDir, name)

    data class DataInfo(
        @IsoDateTime @Json(name = "timestamp") val timestamp: LocalDateTime = LocalDateTime.now().minusYears(10),
        @Json(name = "data") val data: String = ""
    )

    fun getData(): Single<T & Any> {
        // If the result is null, !! throws and the Single emits that error.
        return Single.fromCallable { getDataSync()!! }
    }

    val data: Single<T & Any> @JvmName("data") get() = getData()

    val dataSync: T @JvmName("dataSync") get() = getDataSync()

    fun getDataSync(): T {
        cachedData?.let { return it }
        val file = getFile()
        val infoJson = try {
            J_2.h(file.source()).use { it.readUtf8() }
        } catch (e: Exception) {
            app.logging.LogUtils.logError(e)
            ""
        }
        val info = PaymentRequestSerializer.fromJson(moshi, infoJson, DataInfo::class.java) as DataInfo? ?: DataInfo()
        // Stored data is used only when non-empty and its timestamp passes the validator; in every
        // case, defaultValue is used whenever parsing yields null.
        val jsonDataNotExpired =
            if (info.data.isNotEmpty() && cacheValidator.isValid(info.timestamp)) info.data else ""

        val data =
            (PaymentRequestSerializer.fromJson(moshi, jsonDataNotExpired, type) ?: defaultValue) as T

        // The memo also holds defaultValue, so the file is not read again until setData.
        cachedData = data

        return data
    }

    fun setData(data: T) {
        val path = getFile().toOkioPath()
        val file = path.toFile()
        J_2.g(FileOutputStream(file, false).sink()).use {
            val info = DataInfo(LocalDateTime.now(), PaymentRequestSerializer.toJson(moshi, data) ?: "")
            it.writeUtf8(PaymentRequestSerializer.toJson(moshi, info) ?: "")
        }
        // The memo changes only after the write succeeds; a failed write throws to the caller.
        cachedData = data
    }
}
