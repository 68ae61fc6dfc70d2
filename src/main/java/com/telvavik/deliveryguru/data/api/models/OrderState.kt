/*
 * Maps a raw order status string and a delivery flag to a client-side progress stage.
 */
package com.telvavik.deliveryguru.data.api.models

enum class OrderState {
    UNKNOWN, ACCEPTED, PREPARING, WAITING_FOR_PICKUP, DELIVERING, DELIVERED, CANCELED;

    companion object {
        /**
         * The statuses "ready" and "waiting_for_delivery" become PREPARING for delivery but
         * WAITING_FOR_PICKUP otherwise. "delivering" also becomes WAITING_FOR_PICKUP when
         * isDelivery is false. A null or unlisted status yields UNKNOWN.
         */
        fun fromStatus(status: String?, isDelivery: Boolean): OrderState = when (status) {
            in listOf("new", "confirmed", "on_distribution", "processing", "sended_to_point", "not_confirmed") -> ACCEPTED
            "being_prepared" -> PREPARING
            in listOf("ready", "waiting_for_delivery") -> if (isDelivery) PREPARING else WAITING_FOR_PICKUP
            "delivering" -> if (isDelivery) DELIVERING else WAITING_FOR_PICKUP
            "delivered" -> DELIVERED
            "cancelled" -> CANCELED
            else -> UNKNOWN
        }
    }
}
