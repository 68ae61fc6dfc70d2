/*
 * Declares the geocoder's two read-only endpoints for Retrofit, and each one returns a Single.
 */
package com.telvavik.deliveryguru.data.api

import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeReverseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The geocoder: addresses by text within a bounding box, and the address at a point.
 */
interface GeoService {

    /**
     * bbox is passed as a ready-made String, so the caller formats the box. limit and type go into
     * the query unchanged.
     */
    @GET("search")
    fun searchAddresses(
        @Query("q") query: String,
        @Query("bbox") boundingBox: String,
        @Query("limit") limit: Int,
        @Query("type") type: String
    ): Single<List<GeoCodeResponse>>

    // Reverse geocoding of latitude and longitude.
    @GET("reverse")
    fun a(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Single<GeoCodeReverseResponse>
}
