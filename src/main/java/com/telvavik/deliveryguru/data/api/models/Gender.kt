/*
 * Maps the lowercase JSON strings male and female onto the two enum constants.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

enum class Gender {
	@Json(name = "male")
	MALE,
	@Json(name = "female")
	FEMALE
}
