/*
 * Moshi model for a user's saved card and SBP payment bindings, with helpers to check whether both
 * lists are empty and to drop one binding.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as JsonField

data class CardsResponse(
    @JsonField(name = "cards")
    val cards: List<PaymentBindingJson> = listOf(),

    @JsonField(name = "sbp_bindings")
    val sbpBindings: List<SbpBinding> = listOf()
) {

    fun isEmpty() = cards.isEmpty() && sbpBindings.isEmpty()

    /**
     * Filters out matches from both lists, comparing each SBP bindingId in its string form with
     * id, and returns a new copy.
     */
    fun removeBinding(id: String): CardsResponse {
        return copy(
            cards = cards.filterNot { it.id == id },
            sbpBindings = sbpBindings.filterNot { "${it.bindingId}" == id }
        )
    }
}
