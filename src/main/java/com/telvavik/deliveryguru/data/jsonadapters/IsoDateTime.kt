/*
 * Moshi qualifier that marks LocalDateTime values for the ISO string adapter.
 */
package com.telvavik.deliveryguru.data.jsonadapters

import com.squareup.moshi.JsonQualifier

@JsonQualifier
annotation class IsoDateTime
