/*
 * Holds one API error entry with an optional code, description, title and meta, where meta may
 * carry an other_region object with an id, phone and name.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class ErrorJson {

	@Json(name = "code")
	var code: String? = null
	@Json(name = "description")
	var description: String? = null
	@Json(name = "title")
	var title: String? = null
	@Json(name = "meta")
	var meta: Meta? = null

	class Meta {
		/**
		 * Every field in these classes stays null unless the matching key is set, because every
		 * default is null.
		 */
		@Json(name = "other_region")
		var otherRegion: OtherRegion? = null
	}

	class OtherRegion(
			@Json(name="id") val id: Int? = null,
			@Json(name="phone") val phone: String? = null,
			@Json(name="name") val name: String? = null
	)
}
