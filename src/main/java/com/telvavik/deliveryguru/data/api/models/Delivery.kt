/*
 * Declares a SettingsShippingMethod subtype that adds no fields or behavior of its own.
 */
package com.telvavik.deliveryguru.data.api.models

class Delivery : SettingsShippingMethod()
