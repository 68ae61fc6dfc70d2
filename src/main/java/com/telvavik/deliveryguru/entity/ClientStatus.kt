/*
 * Moshi maps the server's "active" and "blocked" strings onto these constants through their @Json
 * names.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

/**
 * The customer's status in the startup response; a blocked customer can't use the app.
 */
enum class ClientStatus {

    @Json(name = "active")
    ACTIVE,

    @Json(name = "blocked")
    BLOCKED,

}
