/*
 * Maps the server's modifier-group selection types from their JSON names to enum constants. A
 * helper tells apart the groups whose rows are chosen independently.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/**
 * How the modifiers of a group are chosen: OR allows one, AND several; the REQUIRED forms need at
 * least one. A group without a type lets any number be chosen.
 */
enum class ModifierSelectionType {

    /**
     * Moshi matches these lowercase JSON names, and a name that matches no constant fails decoding
     * with JsonDataException.
     */
    @Json(name = "or")
    OR,

    @Json(name = "or_required")
    OR_REQUIRED,

    @Json(name = "and_required")
    AND_REQUIRED;

    /**
     * Examples: OR and OR_REQUIRED give false, while AND_REQUIRED and null give true. A new
     * constant would count as independent unless it is added to this check.
     */
    companion object {
        /**
         * True for every group whose rows are chosen independently: AND_REQUIRED and a group
         * without a type.
         */
        @JvmStatic
        fun isAndOrAndRequired(type: ModifierSelectionType?): Boolean = type != OR && type != OR_REQUIRED
    }
}
