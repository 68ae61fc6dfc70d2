package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.data.jsonadapters.IsoDateTime
import java.time.LocalDateTime
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import z7.J_2

class DataFileCache<T>(
    private val name: String,
    private val resourceManager: LocationProvider,
    private val moshi: d5.I_2,
    private val type: Type,
    private val defaultValue: T,
    private val cacheValidator: CacheValidator = DefaultCacheValidator
) {
    /**
     * The in-memory copy is checked first, so the file is read at most once per instance unless
     * setData replaces it.
     */
    private var cachedData: T? = null

    private fun getFile(): File = File(resourceManager.appContext.filesDir, name)

    data class DataInfo(
        @IsoDateTime @d5.o_2(name = "timestamp") val timestamp: LocalDateTime = LocalDateTime.now().minusYears(10),
        @d5.o_2(name = "data") val data: String = ""
    )

    fun getData(): H6.l_2<T> {
        return U6.c_2(F5.u_2(2, this), 1)
    }

    fun getDataSync(): T {
        cachedData?.let { return it }
        val file = getFile()
        // A missing or unreadable file is logged and read as an empty string, then falls back to
        // DataInfo defaults.
        val infoJson = try {
            J_2.h(l9.i.a.b(Q4.j_2.e(file))).use { it.O() }
        } catch (e: Exception) {
            B9.b_2.b(e)
            ""
        }
        val info = f.a_2.q(moshi, infoJson, DataInfo::class.java) ?: DataInfo()
        // Empty or expired data becomes an empty string, so the value parsed next falls back to
        // defaultValue.
        val jsonDataNotExpired =
            if (info.data.isNotEmpty() && cacheValidator.isValid(info.timestamp)) info.data else ""

        val data =
            (f.a_2.r(moshi, jsonDataNotExpired, type) ?: defaultValue) as T

        // The fallback is cached too, so later calls skip the file even when it held nothing
        // valid.
        cachedData = data

        return data
    }

    fun setData(data: T) {
        val path = Q4.j_2.e(getFile())
        val file = File(path.a.q())
        // The file is opened with append false, so each write replaces the whole previous entry.
        J_2.g(l9.a_2(FileOutputStream(file, false), 1, l9.B_2())).use {
            // The payload is serialized separately and stored as a string inside the wrapper,
            // stamped with the current time.
            val info = DataInfo(LocalDateTime.now(), f.a_2.L(moshi, data) ?: "")
            it.C(f.a_2.L(moshi, info) ?: "")
        }
        cachedData = data
    }
}
